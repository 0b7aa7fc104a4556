/*
 * Loads a sprite animation from a binary stream into tables: image modules, the module list of
 * each frame, collision and attack boxes, and the frame list of each action. A frame is drawn by
 * cutting each of its modules out of one shared image. loadAnimation must run before the box
 * getters or draw, because they index the arrays it fills. draw places each module relative to x
 * and y and mirrors offsets when dir is -1. It turns the flip bits and direction into a mode,
 * which drawClipImage maps to a drawRegion transform.
 */
package com.fendalio.yzsw;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Animation {
	
	//每个图画模块信息占的字节数
	static final int EXTEND_PER_MODULE = 4;
	//表示每个精灵图画所需图画模块的个数
	static final int EXTEND_PER_SPRITE = 4;
	//表示每个动作的帧数
	static final int EXTEND_PER_ACTION = 2;
	//每个帧碰撞盒的信息所占的字节数。
	static final int EXTEND_PER_COLBOX = 4;
	static final int EXTEND_PER_ATTBOX = 4;
	//包含机甲碰撞模块ID，普通碰撞盒，攻击盒的信息。
	int t1,t2,t3;
	static final int EXTEND_PER_MECHMODULE = 4;
	//图片的ID号
	int m_imageID;
	
	
	//数组表，用来记录一帧动画所包含的图片信息，每4项表示一个图画模块信息
	short[] m_modules;
	//记录每一帧动画的碰撞检测信息，每一项表示一帧画面的碰撞检测信息
	byte[] m_colBox;
	//记录每一帧动画的攻击信息，每一项表示一帧画面的攻击信息
	byte[] m_attBox;
	//记录某一帧所包含的图片信息，每一个字节表示一帧，每4项为一组
	//依次该字节的图画模块ID、该图画模块的旋转标志位（该位的值<<6为真正的翻转枚举值）、位移X坐标、位移Y坐标）
	byte[][] m_frames;
	//记录某一动作的帧数
	byte[] m_nFrames;
	//记录某一动作所包含的帧（第一个字节是当前帧的索引值、后一个字节为这个索引值所指的帧在总体帧中的索引值）
	byte[][] m_actions;
	//记录动作是否含有3D模型信息标志。一个字节的最后一位为1表示含有3D模型信息
	byte[] m_mechModelFlag;
	//前两个字节表示，记录某一动作所包含的显示3D模型显示信息，每四个为一组，依次表示显示3D模型的ID，动作ID，起点坐标（z，y）为定点偏移
		short[] m_mechModels;
	boolean drawFinish;
	/**
	 * Reads in this order: a leading short it does not keep, the image id, the module count with 4
	 * unsigned bytes per module, and the frame count with each frame's modules and two 4-byte
	 * boxes. It ends with the action count and, for each action, its frame pairs, model flag and
	 * model entries. Any exception is caught and printed, which leaves the arrays filled only up
	 * to the point of failure.
	 */
	public void loadAnimation(DataInputStream dis) {
		try {
			int t,t1,t2;
			t=dis.readUnsignedShort();
			
			 m_imageID=dis.readUnsignedShort();
				//读取模块信息
				t=dis.readUnsignedShort();
				m_modules = new short[EXTEND_PER_MODULE*t] ;
				for (int i = 0; i < t; i++) {
					// Masked to the range 0 to 255 so module coordinates and sizes above 127 are
					// not read as negative.
					m_modules[i*EXTEND_PER_MODULE] = (short) (dis.readByte()&0xFF);
					m_modules[i*EXTEND_PER_MODULE + 1] = (short) (dis.readByte()&0xFF);
					m_modules[i*EXTEND_PER_MODULE + 2] = (short) (dis.readByte()&0xFF);
					m_modules[i*EXTEND_PER_MODULE + 3] = (short) (dis.readByte()&0xFF);
				}
			    //读取帧数信息
				t = dis.readUnsignedShort();
				m_colBox = new byte[EXTEND_PER_COLBOX * t];
				m_attBox = new byte[EXTEND_PER_ATTBOX * t];
				m_frames = new byte[t][];
 			    for (int i = 0; i < t; i++) {
					// The first byte of each frame record is skipped, and the second gives its
					// module count.
					dis.readUnsignedByte();
					t1 = dis.readUnsignedByte();
					//起始图片，包含的图画数，原点坐标x，原点坐标y
					m_frames[i] = new byte[EXTEND_PER_SPRITE * t1];
					dis.read(m_frames[i], 0, EXTEND_PER_SPRITE * t1);
					//的普通碰撞盒子读取，每帧有四个数字，顺序是：x、y、w、h
					dis.read(m_colBox, i<<2, EXTEND_PER_COLBOX );
					//的攻击盒子读取，每帧有四个数字，顺序是：x、y、w、h
					dis.read(m_attBox, i<<2, EXTEND_PER_ATTBOX );
				}
			 //读取动作的信息	
		    t = dis.readUnsignedShort();
			m_nFrames = new byte[t];
			m_actions = new byte[t][];
			m_mechModelFlag = new byte[t];
			m_mechModels = new short[t*EXTEND_PER_MECHMODULE];
				for (int i = 0; i < t; i ++) {
					t1 = dis.readUnsignedByte();
					t2 = dis.readUnsignedByte();
					m_nFrames[i]  = (byte) t2;
					m_actions[i] = new byte[t2 * 2];
					dis.read(m_actions[i], 0, t2 * 2);
					//读取模型信息标志位
					m_mechModelFlag[i] = (byte) dis.readUnsignedByte();
					//表示每个动作所包含的模型信息
					 t1 = (t1 - 1 - t2 * 2 - 1) / 2;
					// The formula treats t1 as a byte count that covers the length byte, the 2*t2
					// frame bytes, one flag byte and two bytes per model entry; t1=12 and t2=3
					// give (12-1-6-1)/2 = 2 entries.
					for (int j = 0; j < t1; j++) {
						// Keeps only the high byte of each signed short, so 0x0305 stores 3.
						m_mechModels[i*EXTEND_PER_MECHMODULE+j] = (short) (dis.readShort()>>8);
					}
				}
				dis.close();
		} catch (Exception e1) {
			System.out.println(e1 + "  LOAD animation");
		}
	}
	/**
	 * Copies the frame's four signed bytes (x, y, w, h by the load comments) into a new array, and
	 * frameIdx must be below the frame count.
	 */
	public int[] getColBox(int frameIdx){
		int[] colbox=new int[EXTEND_PER_COLBOX];
		for (int i = 0; i < EXTEND_PER_COLBOX; i++) {
			colbox[i] = m_colBox[frameIdx * EXTEND_PER_COLBOX + i];
		}
		return colbox;
	}
	public int[] getAttBox(int frameIdx){
		int[] attbox=new int[EXTEND_PER_ATTBOX];
		for (int i = 0; i < EXTEND_PER_ATTBOX; i++) {
			attbox[i] = m_attBox[frameIdx * EXTEND_PER_ATTBOX + i];
		}
		return attbox;
	}
	//动画的绘制:
	public void draw(Graphics g, Image image, int x, int y, int frameIndex, int dir) {
//		m_frames[f]每四个为一组，依次该字节的图画模块ID、
//		该图画模块的旋转标志位（该位的值<<6为真正的翻转枚举值）
//		、位移X坐标、位移Y坐标）
		byte[] frame = m_frames[frameIndex];
		for (int i = 0; i < frame.length; i += EXTEND_PER_SPRITE) {
			// Shifting left by 2 turns a module id into its start in m_modules, which holds 4
			// entries per module, so id 5 starts at 20.
			int modID = (frame[i] & 0xff) << 2;
			//图画模块的旋转标志位
			int flag = frame[i + 1] & 0xff;
			//图画模块所在图片的坐标
			int modX =m_modules[modID];	
			int modY =m_modules[modID + 1];	
			//图画模块的长宽
			int modW =m_modules[modID + 2];
			int modH =m_modules[modID + 3];
			//旋转翻转的标志位，是否同时左右翻转
			boolean flipXs = (flag & (1 << 0)) != 0;
			//是否同时上下翻转
			boolean flipYs = (flag & (1 << 1)) != 0;
			int posX;
			// With dir 1 the (dir-1)/2 term is 0 and the offset is used as read. With dir -1 the X
			// offset is negated and the term is -1, so posX is x - offX + modW when flag is 1 and
			// x - offX - modW otherwise.
			if(flag==1) {
				posX=x + ((frame[i + 2] * dir) -((dir-1)/2)*modW);
			}else
				posX=x + ((frame[i + 2] * dir) +((dir-1)/2)*modW);
			int posY=y + frame[i + 3];
			if (flipXs && flipYs&&dir==-1) {
				posX+=modW*2;
			}
			 posX -= flipXs ? modW : 0;
			 posY -= flipYs ?modH : 0;
			int dgflag=trans(flipXs, flipYs, dir);
			drawClipImage(g,posX ,posY ,image,
					modX ,modY ,
					modW ,modH ,
					dgflag);			
		}
	} 
	/**
	 * Mode 0 draws the whole image, offset so that only the module shows through the clip. Other
	 * modes use drawRegion with the matching Sprite transform: 5 is ROT90, 3 is ROT180, 6 is
	 * ROT270, 2 is MIRROR and 1 is MIRROR_ROT180. Any mode not listed draws with transform 0.
	 */
	public static void drawClipImage(Graphics g, int x, int y, Image image,
			int clipX, int clipY, int clipWidth,int clipHeight,int mode) {
		g.setClip(x, y, clipWidth, clipHeight);
		if(mode==0){
			g.setClip(x, y, clipWidth, clipHeight);
			g.drawImage(image, x-clipX, y-clipY, 0);
		}else{
			int transform=0;
			// 将本类的旋转/翻转标志转换为 drawRegion 所用的变换值
			switch (mode) 
			      { 
				// Quarter turns swap the drawn width and height, so the clip swaps them as well.
				case 90: 
					g.setClip(x, y, clipHeight, clipWidth);
					transform = 5;
					break; 
				case 180: 
					g.setClip(x, y, clipWidth, clipHeight);
					transform = 3;
					break;                                  
				case 270: 
					g.setClip(x, y, clipHeight, clipWidth);
					transform = 6;
					break;                                  
				case 8192:
					g.setClip(x, y, clipWidth, clipHeight);
					transform = 2;
					break;
				case 16384: 
					g.setClip(x, y, clipWidth, clipHeight);
					transform = 1;
					break;
			  }
		g.drawRegion(image, clipX, clipY, clipWidth, clipHeight, transform,x, y,
				0);
		  }		
	} 
	/**
	 * With dir 1 the flips map straight to 0, 8192 (horizontal), 16384 (vertical) or 180 (both).
	 * Any other dir adds a horizontal mirror, so no flip gives 8192, a horizontal flip cancels to
	 * 0, a vertical flip gives 180 and both give 16384.
	 */
	private int trans(boolean flipX,boolean flipY,int dir){
		int i=0;
		if(dir==1){
			if(!flipX&&!flipY){
				i=0;
			}else if(flipX&&!flipY){
				i=8192;
			}else if(!flipX&&flipY){
				i=16384;
			}else{
				i=180;
			}
		}else{
			if(!flipX&&!flipY){
				i=8192;
			}else if(flipX&&!flipY){
				i=0;
			}else if(!flipX&&flipY){
				i=180;
			}else{
				i=16384;
			}
		}
		return i;
	}
}
