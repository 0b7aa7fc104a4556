/*
 * Holds one particle's map position, per-tick velocity, tick count and life. ParticleGroup.move
 * marks the particle dead once time exceeds life.
 */
package com.fendalio.yzsw;

public class Particle {

    public Particle() {
    }

    public Particle(int x, int y, int vx, int vy, int life) {
        mapx = x;
        mapy = y;
        this.vx = vx;
        this.vy = vy;
        this.life = life;
    }
    public int life;
    public int mapx;
    public int mapy;
    public int vx;
    public int vy;

    public int time;
    public boolean isDead;
}
