/*
 * Starts the game by creating one Game canvas, showing it on the Display and running it on its own
 * thread, and keeps static handles (instance, game, display) so other code can reach them. Pausing
 * is passed to the game's hideNotify, and exit ends the MIDlet through the saved instance.
 * checkFee and showStr each start a new thread that prepares a Looper and posts one message to a
 * Handler made on it. That handler then places a purchase order or shows a Toast on
 * MeteoroidActivity.instance.
 */
package com.fendalio.yzsw;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class ARPGMIDlet extends MIDlet
{
    /**
     * Set on the first startApp and never cleared here, so its being non-null is what stops later
     * startApp calls from building a second game.
     */
    public static Game game;
    public static Display display;
    private Thread thread;
    public static ARPGMIDlet instance;
    
    public void startApp()
    {
    	instance=this;
    	// startApp can run again after a pause, and this check keeps the first Game and its thread
    	// instead of starting another one.
    	if( game == null ){
 		   	game = new Game();
 			display = Display.getDisplay(this);
 			display.setCurrent(game);
 			thread = new Thread(game);
 			thread.start();
 		}
    }

  
    public void pauseApp()
    {
    	// Depends on startApp having run first, because game is still null before that.
    	game.hideNotify();
    }	

    
    public void destroyApp(boolean unconditional) {
    	
    }

    /**
     * Uses the instance saved by startApp, so it must come after startApp and only once, because
     * instance is null when it returns.
     */
    public static void exit(){
    	instance.destroyApp(false);
 	    instance.notifyDestroyed();
    	instance=null;    	
    }
    
    public void ResumeApp()
    {
    	
    }
    
    /**
     * Shared by checkFee and showStr, and each call replaces it with a handler bound to the newest
     * worker thread's Looper.
     */
    Handler handler;
    int id;
    /**
     * Ids 0 to 7 each pick their own pay-code string, and any other id starts no thread. The order
     * call runs inside handleMessage, so it executes on the worker thread's Looper and not on the
     * caller's thread.
     */
    void checkFee(int id) {
		this.id = id;
		switch (id) {
		case 0:
			new Thread(new Runnable() {
				public void run() {
					// A Handler made without an explicit Looper binds to the current thread's
					// Looper, so prepare must run before the new Handler.
					Looper.prepare();
					handler = new Handler() {
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							MeteoroidActivity.instance.purchase.order(
									MeteoroidActivity.instance,
									"YOUR_PAYCODE_01",
									MeteoroidActivity.instance.listener);
						}
					};

					// Queues the single message that triggers the order, and loop then delivers it
					// to handleMessage on this same thread.
					handler.sendEmptyMessage(0);
					Looper.loop();
					handler.getLooper().quit();
					handler = null;
					this.notifyAll();
				}
			}).start();
			break;
		case 1:

			new Thread(new Runnable() {
				public void run() {
					Looper.prepare();
					handler = new Handler() {
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							MeteoroidActivity.instance.purchase.order(
									MeteoroidActivity.instance,
									"YOUR_PAYCODE_02",
									MeteoroidActivity.instance.listener);
						}
					};
					handler.sendEmptyMessage(0);
					Looper.loop();
					handler.getLooper().quit();
					handler = null;
					this.notifyAll();
				}
			}).start();

			break;
		case 2:

			new Thread(new Runnable() {
				public void run() {
					Looper.prepare();
					handler = new Handler() {
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							MeteoroidActivity.instance.purchase.order(
									MeteoroidActivity.instance,
									"YOUR_PAYCODE_03",
									MeteoroidActivity.instance.listener);
						}
					};
					handler.sendEmptyMessage(0);
					Looper.loop();
					handler.getLooper().quit();
					handler = null;
					this.notifyAll();
				}
			}).start();

			break;
		case 3:
			new Thread(new Runnable() {
				public void run() {
					Looper.prepare();
					handler = new Handler() {
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							MeteoroidActivity.instance.purchase.order(
									MeteoroidActivity.instance,
									"YOUR_PAYCODE_04",
									MeteoroidActivity.instance.listener);
						}
					};
					handler.sendEmptyMessage(0);
					Looper.loop();
					handler.getLooper().quit();
					handler = null;
					this.notifyAll();
				}
			}).start();

			break;
		case 4:

			new Thread(new Runnable() {
				public void run() {
					Looper.prepare();
					handler = new Handler() {
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							MeteoroidActivity.instance.purchase.order(MeteoroidActivity.instance, "YOUR_PAYCODE_05", MeteoroidActivity.instance.listener);
						}
					};
					handler.sendEmptyMessage(0);
					Looper.loop();
					handler.getLooper().quit();
					handler = null;
					this.notifyAll();
				}
			}).start();

			break;
		case 5:

			new Thread(new Runnable() {
				public void run() {
					Looper.prepare();
					handler = new Handler() {
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							MeteoroidActivity.instance.purchase.order(
									MeteoroidActivity.instance,
									"YOUR_PAYCODE_06",
									MeteoroidActivity.instance.listener);
						}
					};
					handler.sendEmptyMessage(0);
					Looper.loop();
					handler.getLooper().quit();
					handler = null;
					this.notifyAll();
				}
			}).start();
			break;
		case 6:

			new Thread(new Runnable() {
				public void run() {
					Looper.prepare();
					handler = new Handler() {
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							MeteoroidActivity.instance.purchase.order(
									MeteoroidActivity.instance,
									"YOUR_PAYCODE_07",
									MeteoroidActivity.instance.listener);
						}
					};
					handler.sendEmptyMessage(0);
					Looper.loop();
					handler.getLooper().quit();
					handler = null;
					this.notifyAll();
				}
			}).start();

			break;
		case 7:
			new Thread(new Runnable() {
				
				public void run() {
					Looper.prepare();
					handler = new Handler() {
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							MeteoroidActivity.instance.purchase.order(
									MeteoroidActivity.instance,
									"YOUR_PAYCODE_08",
									MeteoroidActivity.instance.listener);
						}
					};
					handler.sendEmptyMessage(0);
					Looper.loop();
					handler.getLooper().quit();
					handler = null;
					this.notifyAll();
				}
			}).start();
			break;
		}

	}
    /**
     * Read by the handler when the message is handled, not when showStr is called.
     */
    String tempStr;
	public void showStr(String Str){
		tempStr=Str;
		handler = null;
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				handler = new Handler() {
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						// The Toast is created on this worker thread, which is why the thread
						// prepared its own Looper first.
						Toast.makeText(MeteoroidActivity.instance,tempStr, Toast.LENGTH_LONG).show();
					}
				};
				handler.sendEmptyMessage(0);
				Looper.loop();
			}
		}).start();
	}

}
