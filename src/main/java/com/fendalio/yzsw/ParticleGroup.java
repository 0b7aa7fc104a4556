/*
 * Shows one collectable item at a fixed map point and handles its pickup. init builds a single
 * motionless particle that lives 300 ticks. move ages it and marks the group dead once no particle
 * is left. paint draws a box and an animated star. When a sprite touches the item, collison passes
 * the group's type to Game.pickUpProcess.
 */
package com.fendalio.yzsw;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ParticleGroup {

	public ParticleGroup(Image Img, int mapx, int mapy, int attack,int type, int npcid) {
		this.attack = attack;
		this.mapx = mapx;
		this.mapy = mapy;
		framePoint = 0;
		this.type=type;
		this.npcId=npcid;
		isMove=true;
		init(this.type);
	}

    public void init(int type) {
    	width = 20;
		height = 16;
        par = new Particle[1];
        par[0] = new Particle(mapx,mapy, 0, 0, 300);
        frameMax = 1;
    }    

    
    
    public void paint(Graphics g,int screenX,int screenY) {
		for (int i = 0; i < par.length; i++) {
		if (!par[i].isDead) {
			g.setClip(par[i].mapx+screenX, par[i].mapy+screenY, width,height);
			// From tick 250 on, the box is drawn only on even ticks, so it blinks before it
			// expires.
			if(par[i].time<250||par[i].time%2==0)
			g.drawImage(Game.imgGoldBox, par[i].mapx+screenX, par[i].mapy+screenY, 0);
			// The 12x11 clip shows one star frame. framePoint 0-3 and 8-11 draw at the origin, 4-7
			// shift 12 pixels left to show the next frame, 12-19 draw nothing, and 20 wraps back
			// to 0.
			g.setClip(par[i].mapx+screenX, par[i].mapy+screenY, 12,11);
			if(framePoint<4)
				g.drawImage(Game.imgStar, par[i].mapx+screenX, par[i].mapy+screenY, 0);
			else if(framePoint<8)
				g.drawImage(Game.imgStar, par[i].mapx+screenX-12, par[i].mapy+screenY, 0);
			else if(framePoint<12)
				g.drawImage(Game.imgStar, par[i].mapx+screenX, par[i].mapy+screenY, 0);
			else if(framePoint>=20)
				framePoint=0;
		}
		}
		framePoint++;
	}

	
    public void move() {
        int count = 0;
		for (int i = 0; i < par.length; i++) {
		if (!par[i].isDead) {
			  par[i].mapx += par[i].vx;
			  par[i].mapy += par[i].vy;
			  par[i].time++;
			  // With life 300, the particle dies on the move that brings time to 301.
			  if (par[i].time > par[i].life) {
				  par[i].isDead = true;
			  }
			  count++;
			}
		}	
			if (count == 0) {
				isDead = true;
				free();
			}
    }
    public void free() {
    	isDead = true;
    	System.gc();
	}
    
	public void collison(Sprite spr) {
		if (isDead) {
			return;
		}
		for(int i=0;i<par.length;i++){
		int x = par[i].mapx;
		int y = par[i].mapy;
		// The midpoints of the box's left and right edges are tested against the sprite, and at
		// most one particle is collected per call.
		if (!par[i].isDead && (spr.collisionAll(x, y + height/2)
				|| spr.collisionAll(x + width, y + height/2))) {
			Game.pickUpProcess((byte) type);
			par[i].isDead = true;
			return;
		}
		}
	}
    
    Particle par[];
    int frameMax;
    int attack;
    int mapx;
    int mapy;
    int width;
    int height;
    int framePoint;
    boolean isDead = false;
    boolean isMove;
    int type;
    int npcId;
}
