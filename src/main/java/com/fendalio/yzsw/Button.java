/*
 * Holds a labelled rectangle with a key code and a pressed flag, and draws it as a filled box,
 * light gray when isDown and dark gray otherwise, with its title in black near the top-left
 * corner.
 */
package com.fendalio.yzsw;

import javax.microedition.lcdui.Graphics;

public class Button
{
	public String title = "";
	public int key = 0;
	public int x = 0;
	public int y = 0;
	public int w = 0;
	public int h = 0;
	public boolean isDown = false;
	
	public Button(String t, int k, int sx, int sy, int sw, int sh)
	{
	    title = t;
	    key = k;
	    x = sx;
	    y = sy;
	    w = sw;
	    h = sh;
	}

	public Button()
	{
	}

	public class Color
	{
	    public static final int GRAY = 0xFFD3D3D3;
	    public static final int DKGRAY = 0xFF696969;
	    public static final int BLACK = 0xFF000000;
	}
	public void drawButton(Graphics g)
	{
	    if(isDown)
	    	g.setColor(Color.GRAY);
	    else
	    	g.setColor(Color.DKGRAY);
	    g.fillRect(x + 1, y + 1, w - 1, h - 1);

	    g.setColor(Color.BLACK);

	    g.drawString(title, x + 5, y + 2, 0);
	}
}
