/*
 * Two-image touch button: a press inside the normal image hides it and shows the pressed image,
 * and response becomes true only when the following release lands inside the pressed image. Any
 * other release restores the normal image and clears response.
 */
package com.fendalio.yzsw;

import javax.microedition.lcdui.Graphics;

public class MyButton {
	public  MyImage image;
	public  MyImage image1;
	public boolean response;
	public MyButton(String path,int x,int y) {
		image = new MyImage(path, x, y);
	}
	public MyButton(String path,String path1,int x,int y) {
		image = new MyImage(path, x, y);
		image1 = new MyImage(path1, x, y);
		// The pressed image starts hidden.
		image1.setdisplay(false);
	}

	public void paint(Graphics g){
		image.OnDraw(g);
		image1.OnDraw(g);
	}
	public void PointerPressed(int x, int y) {
		if(image.test(x, y))
		{
			image.setdisplay(false);
			image1.setdisplay(true);
			image.SetTouch(true);
			response = false;
		}
	}
	public void PointerReleased(int x, int y) {
		// Both release overloads behave the same; the id argument is ignored.
		if(image.isTouch()&&image1.test(x, y)){
			image.setdisplay(true);
			image1.setdisplay(false);
			image.SetTouch(false);
			response = true;
		}else{
			image.setdisplay(true);
			image1.setdisplay(false);
			image.SetTouch(false);
			response = false;
		}
	}
	public void PointerReleased(int x, int y, int id) {
		if(image.isTouch()&&image1.test(x, y)){
			image.setdisplay(true);
			image1.setdisplay(false);
			image.SetTouch(false);
			response = true;
		}else{
			image.setdisplay(true);
			image1.setdisplay(false);
			image.SetTouch(false);
			response = false;
		}
	}
	public void PointerDragger(int x, int y) {
	}
	public void Setresponse(){
		response = false;
	}
	/**
	 * Restores the normal look and clears the touch flag but leaves response unchanged.
	 */
	public void setOncePressed() {
		image1.setdisplay(false);
		image.setdisplay(true);
		image.SetTouch(false);
	}
}
