/*
 * Builds one game character from a fixed-size record in Game.sprData, then animates, moves, draws
 * and hit-tests it. The constructor reads stats through readInt16, which advances dataReadPoint.
 * It then switches on resID to pick the animation, image, size and collision and attack boxes. Ids
 * 0 and 1 load the m/w or man/women assets by Game.isMan. Ids 2 to 11 are single images that can
 * show a mission marker, and ids 12 to 20 are animated and share cached images in Game statics.
 * updateDraw advances the frame counters t1/t2 within action t3, which draw reads and changeState
 * resets.
 */
package com.fendalio.yzsw;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.meteoroid.core123.DeviceManager;

public class Sprite {
	/**
	 * mapx/mapy are the map position used by draw and both collision tests; x/y are the bounded
	 * position that screenMove checks before stepping.
	 */
	int mapx,mapy,x,y,width,height,offx,offy,footX,footY,footWidth,footHeight;
	/**
	 * t3 is the current action, t1 the frame within it and t2 the tick count inside that frame; ai
	 * counts draws for the marker cycle.
	 */
	int t1,t2,type,midHead,ai;
	public int midLineX;
	int ID,resID,dataReadPoint;
	int maxMp,mp,attack,defend,power,smart,allegent,mpInful,hpInful,exp,nextExp;
	int level,money;
	/**
	 * Vertical offsets for the damage number, indexed by drawHpTime/2-1, so drawHpTime must be
	 * even and between 2 and 20.
	 */
	int[] yArrary = new int[]{-17,-9,6,6,4,-4,-4,-3,-2,-1};
	
	byte currentDir;
	boolean isCol = false;	
	boolean isAggress;
	boolean hasChance;	
	
	int ot3,offFootX,offFootY;
	public int col0,col1,col2,col3,att0,att1,att2,att3;
	int currentAttXLine;
	int t3,face;
	int bonus=0;	
	String name,imageName;
	Animation animRole;
	Image imgRole;
	 boolean drawFinish,isDead=false,isActive=true;
	 public byte oldActState;
	int take=-1;
	/**
	 * drawHpTime counts down by 2 on each draw while damage is shown above the head.
	 */
	int disNum,damage,drawHpTime;
	int maxHp,hp;
	/**
	 * Needs Game.TXT_SPR and Game.sprData loaded first, because every stat comes from the record
	 * for resid.
	 */
	public Sprite(int resid,int id){
		ID = id;
		resID = resid;		
		name = Game.TXT_SPR[resid];
		// Each record is sprDataLength bytes and reading starts 2 bytes in.
		dataReadPoint = resid*Game.sprDataLength+2;
		
		// first field of the record is skipped
		readInt16();
		type = readInt16();
		// hp and maxHp start equal, but the bonuses for ids 17, 19 and 20 change only hp, so hp
		// can start above maxHp.
		hp = maxHp = readInt16();
		mp = maxMp = readInt16();
		power = readInt16();
		smart = readInt16();
		allegent = readInt16();
		mpInful = readInt16();
		hpInful = readInt16();
		attack = readInt16();
		defend = readInt16();
		footX = readInt16();
		footY = readInt16();
		footWidth = readInt16();
		footHeight = readInt16();
		
		isDead = false;
		switch (resID) {
		case 0:
		case 1:
			// Folding id 1 into 0 lets draw and init use the same player branches for both.
			if(resID==1) resID=0;
			animRole = new Animation();
			try {
				// An IOException is only printed, so construction continues and the image still
				// loads.
				animRole.loadAnimation(new DataInputStream(DeviceManager.device.getResourceAsStream("/"+(Game.isMan?"m":"w")+".dat")));
			} catch (IOException e) {
				e.printStackTrace();
			}
			imgRole = Game.loadImage("/"+(Game.isMan?"man":"women")+".png");
			level = 1;
			t3=0;
			t2=0;
			t1=0;
			if(Game.isMan){
				width = 16;
				height = 38;
			}else{
				width = 20;
				height = 38;
			}
			ai=0;
			// att0..att3 and col0..col3 give the attack and collision boxes as x offset, y offset,
			// width and height relative to the sprite.
			att0 = -30;	att1 = 10;	att2 = 60;	att3 = 8*2;
			col0 = -13; col1 = 0; col2 = 13*2; col3 = 23*2;
			currentDir = 4;
			money = 2000;
			break;
		case 2:
			imgRole = Game.loadImage("/yaojishi.png");
			width = imgRole.getWidth();
			height = imgRole.getHeight();
			break;
		case 3:
			imgRole = Game.loadImage("/wuqi.png");
			width = imgRole.getWidth();
			height = imgRole.getHeight();
			break;
		case 4:
			imgRole = Game.loadImage("/jineng.png");
			width = imgRole.getWidth();
			height = imgRole.getHeight();
			break;
		case 5:
			imgRole = Game.loadImage("/hecheng.png");
			width = imgRole.getWidth();
			height = imgRole.getHeight();
			break;
		case 6:
			imgRole = Game.loadImage("/cangku.png");
			width = imgRole.getWidth();
			height = imgRole.getHeight();
			break;
		case 7:
			imgRole = Game.loadImage("/chs.png");
			width = imgRole.getWidth();
			height = imgRole.getHeight();
			break;
		case 8:
			imgRole = Game.loadImage("/xiaoqian.png");
			width = imgRole.getWidth();
			height = imgRole.getHeight();
			break;
		case 9:
			imgRole = Game.loadImage("/dubo.png");
			width = imgRole.getWidth();
			height = imgRole.getHeight();
			break;
		case 10:
			imgRole = Game.loadImage("/xidian.png");
			width = imgRole.getWidth();
			height = imgRole.getHeight();
			break;
		case 11:
			imgRole = Game.loadImage("/weibin.png");
			width = imgRole.getWidth();
			height = imgRole.getHeight();
			break;
		case 12:
			animRole = new Animation();
			try {
				animRole.loadAnimation(new DataInputStream(DeviceManager.device.getResourceAsStream("/e0.dat")));
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The image is cached in a Game static and loaded only when it is still null, so later
			// sprites of this id reuse it.
			if(Game.npc0Img==null){
				if(Game.vVariable[2].value<10)
					Game.npc0Img = Game.loadImage("/e0.png");
				else
					Game.npc0Img = Game.loadImage("/e0.png");
			}
			imgRole = Game.npc0Img;
			t3=0;
			t2=0;
			t1=0;
			width = 23;
			height = 20;
			col0 = -11; col1 = 0; col2 = 22; col3 = 20;
			att0 = -12;	att1 = 0;	att2 = 24;	att3 = 20;
			break;
		case 13:
			animRole = new Animation();
			try {
				animRole.loadAnimation(new DataInputStream(DeviceManager.device.getResourceAsStream("/e1.dat")));
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(Game.npc1Img==null){
				if(Game.vVariable[2].value<10){
					Game.npc1Img = Game.loadImage("/e1.png");
				}else{
					Game.npc1Img = Game.loadImage("/e1_1.png");
					// This bonus sits inside the cache check, so only the sprite that loads the
					// image gains it.
					attack+=10;
				}
			}
			imgRole = Game.npc1Img;
			t3=0;
			t2=0;
			t1=0;
			width = 23;
			height = 44;
			col0 = -11; col1 = 0; col2 = 22; col3 = 20;
			att0 = -30;	att1 = 0;	att2 = 60;	att3 = 20;
			break;
		case 14:
		case 18:
			animRole = new Animation();
			try {
				animRole.loadAnimation(new DataInputStream(DeviceManager.device.getResourceAsStream("/e2.dat")));
			} catch (IOException e) {
				e.printStackTrace();
			}
			// npc2Img is also the cache for ids 15 and 17, so whichever of these ids is built
			// first sets the image the others reuse.
			if(Game.npc2Img==null){
				if(resID==14)
					Game.npc2Img = Game.loadImage("/e2.png");
				else if(resID==18){
					if(Game.vVariable[2].value<28){
						Game.npc2Img = Game.loadImage("/e2_1.png");
					}else{
						Game.npc2Img = Game.loadImage("/e2_2.png");
						attack+=30;
					}
				}
			}
			imgRole = Game.npc2Img;
			t3=0;
			t2=0;
			t1=0;
			width = 23;
			height = 50;
			col0 = -11; col1 = 0; col2 = 22; col3 = 20;
			att0 = -30;	att1 = 0;	att2 = 60;	att3 = 20;
			break;
		case 15:
			animRole = new Animation();
			try {
				animRole.loadAnimation(new DataInputStream(DeviceManager.device.getResourceAsStream("/e3.dat")));
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(Game.npc2Img==null){
				if(Game.vVariable[2].value<14){
					Game.npc2Img = Game.loadImage("/e3.png");
				}else{
					Game.npc2Img = Game.loadImage("/e3_1.png");
					attack+=30;
				}
			}
			imgRole = Game.npc2Img;
			t3=0;
			t2=0;
			t1=0;
			width = 23;
			height = 44;
			col0 = -11; col1 = 0; col2 = 22; col3 = 20;
			att0 = -30;	att1 = 0;	att2 = 60;	att3 = 20;
			break;
		case 16:
			animRole = new Animation();
			try {
				animRole.loadAnimation(new DataInputStream(DeviceManager.device.getResourceAsStream("/e0.dat")));
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(Game.npc0Img==null){
				if(Game.vVariable[2].value<19){
					Game.npc0Img = Game.loadImage("/e0_1.png");
				}else{
					Game.npc0Img = Game.loadImage("/e0_2.png");
				}
			}
			// This bonus sits outside the cache check, so every id-16 sprite gets it.
			attack+=30;
			imgRole = Game.npc0Img;
			t3=0;
			t2=0;
			t1=0;
			width = 23;
			height = 20;
			col0 = -11; col1 = 0; col2 = 22; col3 = 20;
			att0 = -13;	att1 = 0;	att2 = 26;	att3 = 20;
			break;
		case 17:
			animRole = new Animation();
			try {
				animRole.loadAnimation(new DataInputStream(DeviceManager.device.getResourceAsStream("/e4.dat")));
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(Game.npc2Img==null){
				if(Game.vVariable[2].value<29){
					Game.npc2Img = Game.loadImage("/e4.png");
				}else{
					Game.npc2Img = Game.loadImage("/e4_1.png");
					hp*=2;
					attack*=2;
				}
			}
			imgRole = Game.npc2Img;
			t3=0;
			t2=0;
			t1=0;
			width = 23;
			height = 44;
			col0 = -11; col1 = 0; col2 = 22; col3 = 20;
			att0 = -30;	att1 = 0;	att2 = 60;	att3 = 20;
			break;
		case 19:
			animRole = new Animation();
			try {
				animRole.loadAnimation(new DataInputStream(DeviceManager.device.getResourceAsStream("/e5.dat")));
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(Game.npc3Img==null){
				// With value 32 the base image loads; 33 or 34 gives e5_1 with +30 hp and +10
				// attack; 35 or above gives e5_2 with +100 and +40.
				if(Game.vVariable[2].value==32){
					Game.npc3Img = Game.loadImage("/e5.png");
				}else if(Game.vVariable[2].value<35){
					Game.npc3Img = Game.loadImage("/e5_1.png");
					hp+=30;
					attack+=10;
				}else{
					Game.npc3Img = Game.loadImage("/e5_2.png");
					hp+=100;
					attack+=40;
				}
			}
			imgRole = Game.npc3Img;
			t3=0;
			t2=0;
			t1=0;
			width = 23;
			height = 44;
			col0 = -11; col1 = 0; col2 = 22; col3 = 20;
			att0 = -30;	att1 = 0;	att2 = 60;	att3 = 20;
			break;
		case 20:
			animRole = new Animation();
			try {
				animRole.loadAnimation(new DataInputStream(DeviceManager.device.getResourceAsStream("/e6.dat")));
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(Game.npc4Img==null){
				if(Game.vVariable[2].value==35){
					Game.npc4Img = Game.loadImage("/e6.png");
				}else if(Game.vVariable[2].value==38){
					Game.npc4Img = Game.loadImage("/e6_1.png");
					hp+=30;
					attack+=10;
				}else if(Game.vVariable[2].value==41){
					Game.npc4Img = Game.loadImage("/e6_2.png");
					hp+=100;
					attack+=40;
				}else{
					// Values 42 to 44 reuse the images for 35, 38 and 41, and all of them take the
					// strongest bonus.
					if(Game.vVariable[2].value==42)
						Game.npc4Img = Game.loadImage("/e6.png");
					else if(Game.vVariable[2].value==43)
						Game.npc4Img = Game.loadImage("/e6_1.png");
					if(Game.vVariable[2].value==44){
						Game.npc4Img = Game.loadImage("/e6_2.png");
					}
					hp+=100;
					attack+=40;
				}
			}
			imgRole = Game.npc4Img;
			System.out.println("attack = "+attack);
			t3=0;
			t2=0;
			t1=0;
			width = 23;
			height = 44;
			col0 = -11; col1 = 0; col2 = 22; col3 = 20;
			att0 = -30;	att1 = 0;	att2 = 60;	att3 = 20;
			break;
		default:
			break;
		}
		// Player ids reset position and facing through init, then take a height of 50 instead of
		// the 38 set above.
		if(resID<2) {
			init();
			height =50;
		}
		// Makes footX relative to the sprite's centre; with width 23, footX drops by 11.
		footX -= width>>1;
	}
	public void changeState(int state){
		// ot3 keeps the previous action so callers can tell what was interrupted.
		ot3 = t3;
		t3 = state;
		t2=0;
		t1=0;
		drawFinish = false;
	}
	public void trunAround(int type){
		// The argument is ignored; face simply flips between 1 and -1.
		face = -face;
	}
	
	// reads a big-endian unsigned 16-bit value from the sprite data
	private  int readInt16(){
		int i1,i2;
		i1 = Game.sprData[dataReadPoint];
		dataReadPoint++;
		i2 = Game.sprData[dataReadPoint];
		dataReadPoint++;
		// Masking each byte with 0xff stops sign extension; bytes 0x01 and 0xF4 give 500, and
		// results always fall in 0..65535.
		return((i1&0xff)<<8) | (i2&0xff);
	}
	public void init(){
		y=0;x=0;mapy=0;mapx=0; oldActState=0; isCol = false;
		// Only resID 0 gets a facing here: direction 4 gives 1, any other direction gives -1.
		if(resID==0) face = currentDir==4?1:-1;
	}
	
	public void updateDraw(){
		 if(!isActive || animRole==null)	return;
		 // Actions are stored as frame and duration pairs, so t1*2+1 reads the duration; t2 counts
		 // up to it inclusive, giving each frame duration+1 updates.
		 if(t2 < animRole.m_actions[t3][t1*2 + 1]) t2++;	// duration
		 else{
		 	t2 = 0;
		 	t1++;				
		 	// When the last frame ends, t1 wraps to 0 and drawFinish tells callers that one pass
		 	// of the action has completed.
		 	if(t1 >= animRole.m_nFrames[t3]){
		 		t1 = 0;
				drawFinish = true;
		 	}
		 }
	}	
	
	public void draw(Graphics g,int mapX,int mapY){
		if(isDead || !isActive)	return;
		// Shifts the anchor 8 pixels against the facing.
		midLineX = (mapX+mapx) - 8*(face<0?-1:1);
		
		int dx = mapX + mapx;
		int dy = mapY + mapy;
		switch (resID) {
		case 0:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
			// The animation is anchored at the bottom of the sprite, dy+height, mirrored by face.
			animRole.draw(g, imgRole, midLineX, dy+height, animRole.m_actions[t3][t1*2], face);
			break;
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
			// Clipping to the sprite keeps drawImage inside its bounds.
			g.setClip(dx, dy, width, height); 
			g.drawImage(imgRole, dx, dy, 0);
			// mission marker above the npc, cycling through strip frames
			if(Game.currentMission!=null){
				// resID-2 maps ids 2 to 11 onto emBroilNpc indexes 0 to 9. A completed step shows
				// imgOh, and break skips the imgWhy marker below.
				if(Game.currentMission.stepCurrent==Game.currentMission.stepNeed && Game.currentMission.emBroilNpc[resID-2]){
					g.setClip(dx+2, dy-25, 17, 20); 
					ai++;
					// Frames are 17 pixels wide, so the image shifts left under a 17x20 clip. ai 0
					// to 7 shows frame 0, 8 to 15 frame 1, 16 to 23 frame 2, and 24 to 31 frame 1
					// again before ai resets.
					if(ai<8){
						g.drawImage(Game.imgOh, dx+2, dy-25, 0);
					}else if(ai<16){
						g.drawImage(Game.imgOh, dx-17+2, dy-25, 0);
					}else if(ai<24){
						g.drawImage(Game.imgOh, dx-34+2, dy-25, 0);
					}else if(ai<32){
						g.drawImage(Game.imgOh, dx-17+2, dy-25, 0);
						ai=0;
					}else if(ai<32){
						g.drawImage(Game.imgOh, dx+2, dy-25, 0);
						ai=0;
					}
					break;
				}
				if(Game.currentMission.emBroilNpc[resID-2]){
					g.setClip(dx+2, dy-25, 17, 20); 
					ai++;
					if(ai<8){
						g.drawImage(Game.imgWhy, dx+2, dy-25, 0);
					}else if(ai<16){
						g.drawImage(Game.imgWhy, dx-17+2, dy-25, 0);
					}else if(ai<24){
						g.drawImage(Game.imgWhy, dx-34+2, dy-25, 0);
					}else if(ai<32){
						g.drawImage(Game.imgWhy, dx-17+2, dy-25, 0);
						ai=0;
					}else if(ai<32){
						g.drawImage(Game.imgWhy, dx+2, dy-25, 0);
						ai=0;
					}
				}
			}
			break;
		default:
			break;
		}
		
		// midHead moves half the width toward the facing side; with width 23 and face 1 it is
		// midLineX+11.
		midHead = midLineX + (face==1?(width>>1):-(width>>1));
		if(drawHpTime>0){
			// With drawHpTime 20, index 9 gives offset -1; each draw lowers the index, ending at
			// index 0 with -17.
			Game.drawNumber(g, ""+damage, Game.numberImg, midHead, yArrary[drawHpTime/2-1]+dy);
			drawHpTime-=2;
		}
		// Restores the full-screen clip that the image cases narrowed.
		g.setClip(0,0,Game.gameWidth,Game.gameHeight);
	}
	
	public void setState(byte s){
		
	}
	
	/**
	 * Ways 1 and 2 change y by step and ways 3 and 4 change x by step*2, each only inside the
	 * given bounds. move then shifts mapx/mapy by a fixed 2 or 4, whatever step is.
	 */
	public void screenMove(int way,int mx,int my,int mw,int mh,int step){
		switch (way) {	
		case 1:
			if(y < mh - step*2 - height){
				y+=step;
				move(way);
			}
			break;
		case 2:
			if(y > my + step){
				y-=step;
				move(way);
			}
			break;
		case 3:
			if(x < mw - step*2){
				x+=step*2;
				move(way);
			}
			break;
		case 4:
			if(x > mx + step*2){
				x-=step*2;
				move(way);
			}
			break;
		}
	}
	
	public void move(int way){
		switch (way) {	
		case 1:
			mapy+=2;
			break;
		case 2:
			mapy-=2;
			break;
		case 3:
			mapx+=4;
			break;
		case 4:
			mapx-=4;
			break;
		}
	}
	
	public boolean collision(int x,int y){
		// Inclusive box test of a map point against the foot box, offset by the map position.
		if(x>=mapx + footX && y>=mapy+footY && x<=mapx+footX+footWidth && y<=mapy+footY+footHeight){
			return true;
		}
		return false;
	}
	
	public boolean collisionAll(int x,int y){
		// Only the horizontal span is tested; the y argument is not used.
		if(x >= mapx && x <= mapx + width){
			return true;
		}else{
			return false;
		}
	}
	
	public void setDir(int way){
		switch (way) {	
		case 1:
			currentDir = 1;
			break;
		case 2:
			currentDir = 2;
			break;
		case 3:
			currentDir = 3;
			break;
		case 4:
			currentDir = 4;
			break;
		}
	}
	
	/**
	 * Each key direction maps to its paired direction (1 and 2 swap, 3 and 4 swap); any other
	 * value leaves currentDir unchanged.
	 */
	public void setKeyDir(int way){
		switch (way) {	
		case 1:
			setDir(2);
			break;
		case 2:
			setDir(1);
			break;
		case 3:
			setDir(4);
			break;
		case 4:
			setDir(3);
			break;
		}
	}

	
}
