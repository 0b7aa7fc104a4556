/*
 * Builds a decorative map object from a fixed-length record in Game.sprData chosen by resource id,
 * reading its stats and foot box as 16-bit values with the high byte first. It loads one strip
 * image for resource ids 10 to 14. draw clips to one frame's width and shifts the strip left so
 * the chosen frame shows, and for ids 12 and 13 it advances the frame counter by itself.
 */
package com.fendalio.yzsw;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Adorn {
			int ID,resID;
			String name;
			int x,y,mapx,mapy,dataReadPoint,type,mp,maxMp,nextExp;
			int maxHp,level,maxSp,exp, actTimes,actNeedTimes;
			int hp,sp,attack,defend,maxDir,dirFrame,stepSize;
			int footX,footY,footWidth,footHeight,width,height;
			int money,moveFrame;

			boolean isActive=true,show;

			String imageName;
			Image[] frame;
	
			/**
			 * Masks each byte with 0xff so the result is unsigned, from 0 to 65535; the bytes 0x01
			 * and 0xF4 give 500.
			 */
			private int readInt16() {
				byte i1=Game.sprData[dataReadPoint++];
				byte i2=Game.sprData[dataReadPoint++];			
				return (((i1&0xff)<<8) | (i2&0xff));
			}
	
			public Adorn(int resid,int id){
				ID = id;
				resID = resid;
				name=Game.TXT_SPR[resid];
			    
				// Records begin after a 2-byte header and are Game.sprDataLength bytes each, so
				// resid 3 starts at 2 + 3*length. The reads below must follow the record's field
				// order.
				dataReadPoint=2+resid*Game.sprDataLength;
				 
				readInt16();//id
				type = readInt16();//type
				hp=maxHp=readInt16();
				mp=maxMp=readInt16();
				sp=maxSp=readInt16();
				money=100;
				maxDir = readInt16();//maxdir
				dirFrame = readInt16();//maxdirframe
				stepSize = readInt16();//步长
				attack = readInt16(); 
				defend = readInt16();//defend					
			    footX = readInt16();//footX					
				footY = readInt16();//footY
				footWidth = readInt16();//footwidth
				footHeight = readInt16();//footheight

   			    imageName = "/"+Game.TXT_SPRHIT[resid];
				Pack pack=Game.cPack!=null && Game.cPack.getIndex(imageName+".png") >=0 ? Game.cPack:Game.sPack;
				             
				switch (resID)
				{
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
					frame = new Image[1];
					frame[0] = Game.loadSpriteImage(null,imageName+".png");
					// The strip holds dirFrame frames side by side, so a strip 120 pixels wide
					// with dirFrame 4 gives a width of 30.
					width = frame[0].getWidth()/dirFrame;
					height = frame[0].getHeight();
					if(resID==11) height=20;
					break;	       
				}
				init();
			}
			public void init(){
				y=0;
				x=0;
				mapy=0;
				mapx=0;
				show=true;
			}

			
			public void draw(Graphics g,int mapX,int mapY){
				int SX = mapX + mapx;
				int SY = mapY + mapy;
				switch (resID){
				case 10://fire  
					System.out.println("1");
					g.setClip(SX, SY, width, height);
					// Shifting the image left by frame index times width puts that frame under the
					// clip; with width 30, dirFrame 4 and moveFrame 5, the image is drawn at
					// SX-30.
					g.drawImage(frame[0], SX - moveFrame%dirFrame*width ,SY,0);
					break;
				case 11://fire  
					System.out.println("2");
						g.setClip(SX, SY, width,163);
						g.drawImage(frame[0], SX - moveFrame%dirFrame*width ,SY,0);					
					break;
				case 12://tree
					System.out.println("3");
					g.setClip(SX, SY+11, width, height);
					g.drawImage(frame[0],SX-(actTimes%dirFrame)*width,SY+11,0);
					// Counts draw calls so that actTimes, and with it the shown frame, moves on
					// once every three draws.
					actNeedTimes++;
					if (actNeedTimes>2){
						actNeedTimes=0;
						actTimes++;
					}
					break;
				case 13:// 石头
					System.out.println("4");
					{
					g.setClip(SX, SY, width, height);
					g.drawImage(frame[0],SX-(actTimes%dirFrame)*width,SY,0);
					actNeedTimes++;
					if (actNeedTimes>2){
						actNeedTimes=0;
						actTimes++;
					}
					}
					break;
	
				case 14://fire 
					System.out.println("5");
					{
					g.setClip(SX, SY, width, height);
					g.drawImage(frame[0], SX - moveFrame%dirFrame*width ,SY,0);
					}
					break;
				}
			}

}
