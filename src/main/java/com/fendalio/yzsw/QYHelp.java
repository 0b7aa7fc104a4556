package com.fendalio.yzsw;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Help viewer of state 3: a column of tabs on the left, under the 40x40 back corner that
 * Game.HelpMap handles. The first tabs show the page images with their overlays, the rest show the
 * texts, scrolled by dragging.
 */
public class QYHelp {
	// Width of the tab column, and the height of the back corner above it.
	static final int TAB_W = 80, TOP = 40;
	int w, h;
	String[] menu;
	Image[] pages;
	String[] texts;
	Image[] overlays;
	int[][] xy;
	int[] sizes;
	int lineH;
	int tab;
	// Lines of the current text tab, wrapped on first draw; null until then.
	String[] lines;
	int scroll;
	// y of the last press or drag in the text area, -1 when no drag is under way.
	int lastY = -1;

	/**
	 * touch is true on the only call and is not needed: input always comes as pointer events.
	 * pages[i] takes overlays sizes[i] entries from overlays, placed at xy relative to the page.
	 * texts[i] belongs to tab pages.length + i; lineH is the text line height.
	 */
	public QYHelp(boolean touch, int w, int h, String[] menu, Image[] pages, String[] texts,
			Image[] overlays, int[][] xy, int[] sizes, int lineH) {
		this.w = w;
		this.h = h;
		this.menu = menu;
		this.pages = pages;
		this.texts = texts;
		this.overlays = overlays;
		this.xy = xy;
		this.sizes = sizes;
		this.lineH = lineH;
	}

	public void drawHelp(Graphics g) {
		int th = (h - TOP) / menu.length;
		g.setFont(Game.font, MeteoroidActivity.instance.mFace);
		int fh = Game.font.getHeight();
		g.setColor(0xffffff);
		g.drawString("返回", TOP >> 1, (TOP - fh) >> 1, Graphics.TOP | Graphics.HCENTER);
		for (int i = 0; i < menu.length; i++) {
			int y = TOP + i * th;
			if (i == tab) {
				g.setColor(0x602000);
				g.fillRect(2, y + 2, TAB_W - 4, th - 4);
			}
			g.setColor(i == tab ? 0xffff00 : 0xffffff);
			g.drawRoundRect(2, y + 2, TAB_W - 4, th - 4, 8, 8);
			g.drawString(menu[i], TAB_W >> 1, y + ((th - fh) >> 1), Graphics.TOP | Graphics.HCENTER);
		}
		g.setClip(TAB_W, 0, w - TAB_W, h);
		if (tab < pages.length) {
			Image p = pages[tab];
			int px = TAB_W + ((w - TAB_W - p.getWidth()) >> 1), py = (h - p.getHeight()) >> 1;
			g.drawImage(p, px, py, Graphics.TOP | Graphics.LEFT);
			int k = 0;
			for (int i = 0; i < tab; i++)
				k += sizes[i];
			for (int i = k; i < k + sizes[tab]; i++)
				g.drawImage(overlays[i], px + xy[i][0], py + xy[i][1], Graphics.TOP | Graphics.LEFT);
		} else {
			if (lines == null)
				lines = wrap(texts[tab - pages.length], w - TAB_W - 20);
			for (int i = 0; i < lines.length; i++) {
				// The first line is the title.
				g.setColor(i == 0 ? 0xffff00 : 0xffffff);
				g.drawString(lines[i], TAB_W + 10, 10 + i * lineH - scroll, Graphics.TOP | Graphics.LEFT);
			}
		}
		g.setClip(0, 0, w, h);
	}

	/** Splits t at '\n' and wherever the next character would pass width. */
	static String[] wrap(String t, int width) {
		Vector<String> v = new Vector<String>();
		char[] c = t.toCharArray();
		int s = 0;
		for (int i = 0; i <= c.length; i++) {
			if (i == c.length || c[i] == '\n') {
				v.addElement(new String(c, s, i - s));
				s = i + 1;
			} else if (i > s && Game.font.charsWidth(c, s, i - s + 1) > width) {
				v.addElement(new String(c, s, i - s));
				s = i;
			}
		}
		String[] r = new String[v.size()];
		v.copyInto(r);
		return r;
	}

	/** Game forwards every touch, so only the help states (3 STATE_HELP, -106) are acted on. */
	static boolean showing() {
		return Game.state == 3 || Game.state == -106;
	}

	public void pointerPressed(int x, int y) {
		if (!showing())
			return;
		if (x < TAB_W) {
			int i = (y - TOP) / ((h - TOP) / menu.length);
			if (y >= TOP && i < menu.length && i != tab) {
				tab = i;
				lines = null;
				scroll = 0;
			}
		} else if (tab >= pages.length) {
			lastY = y;
		}
	}

	public void pointerDragged(int x, int y) {
		if (lastY < 0 || !showing() || lines == null)
			return;
		scroll += lastY - y;
		lastY = y;
		int max = lines.length * lineH + 20 - h;
		if (scroll > max)
			scroll = max;
		if (scroll < 0)
			scroll = 0;
	}

	public void pointerReleased(int x, int y) {
		lastY = -1;
	}
}
