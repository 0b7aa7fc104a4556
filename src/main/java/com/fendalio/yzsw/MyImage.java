/*
 * Holds one image loaded from a classpath resource, along with its top-left position and its
 * visibility and touch flags. OnDraw paints the image and test hit-tests a point against its
 * bounds, and both act only while the image is visible.
 */
package com.fendalio.yzsw;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MyImage {
	public Image image = null;
	public int img_x, img_y;
	public boolean isDraw = false ;
	public boolean isTouch = false;
	
	public MyImage(String imgName, int x, int y) {
		// If loading fails, image stays null, isDraw stays false and the position is never set.
		try{
			if (image == null) {
				image = Image.createImage("/" + imgName);
			}
			img_x = x;
			img_y = y;
			isDraw = true;
		}catch(Exception e){}
	}
	public boolean OnDraw(Graphics g) {
		if (isDraw) { 
			g.drawImage(image, img_x, img_y, 0); 
		} 
		return isDraw;
	}
	public boolean test(int x,int y){
		// The edges are inclusive, so a 10-pixel-wide image at x 5 accepts any x from 5 to 15.
		if (isdisplay() == true &&
		   x >= img_x && x <= img_x + GetWidth() &&
		   y >= img_y && y <= img_y + GetHeight()){ 
			 return true;
		}else{
	     return false;
		}
	}
	public int GetWidth(){ 
		return image.getWidth(); 
	} 
	   
	public int GetHeight()
	{ 
		return image.getHeight(); 
	} 
	   
	public void setdisplay(boolean isdraw){ 
		isDraw = isdraw;
	} 
	   
	public boolean isdisplay(){ 
		return isDraw;
	}
	   
	public void SetTouch(boolean touch){ 
		isTouch = touch;
	} 
	   
	public boolean isTouch(){ 
		return isTouch;
	}
}
