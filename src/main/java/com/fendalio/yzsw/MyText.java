/*
 * Shows a message over a centred hint image for 30 paint calls, then switches Game.state to the
 * given state.
 */
package com.fendalio.yzsw;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MyText {
		
	static public MyText intrace;
	static public int OldState;
	static public int DrawTextTime;
	
	static public Image DemoTiShi;
	
	static Font MyFont = null;
	String myText;
	
	static public void paint(Graphics g, String s,int GameStat){	
		try{
		if(DemoTiShi==null){
			DemoTiShi=Image.createImage("/DemoTiShi.png");
		}
		}catch(Exception e){}
		if(s!=null){
			// DrawTextTime is static and counts calls, not time. The 31st call draws nothing, sets
			// the state and resets the counter. Anchor 3 centres the text both ways.
			if(DrawTextTime<30){
				DrawTextTime++;
				g.drawImage(DemoTiShi, Game.gameWidth>>1, Game.gameHeight>>1, 3);
				g.setFont(MyFont,MeteoroidActivity.instance.mFace);
				g.setColor(250, 240, 9);
				g.drawString(s, Game.gameWidth>>1, Game.gameHeight>>1,3);
			}else{
				Game.state=GameStat;
				DrawTextTime=0;
			}
		}
	}
}
