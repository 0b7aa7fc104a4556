package com.fendalio.yzsw;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas that draws a 16-pixel tile map through a cached background image, then adorns, particles
 * and depth-sorted sprites, plus outlined text.
 */
public class Game extends Canvas implements Runnable {
   
    public static int gameWidth;
    public static int gameHeight;

    public static int instate;
  
    /** Screen graphics context */
    public static Graphics g2;
   

    static Sprite[] vSprite;
    static Adorn[] vAdorn;
    static ParticleGroup[] vPar;
    public static ScriptVariable[] vVariable;
    
    private byte adoMax;
    


	final static  Font font;


	static int parSize;
	static int spriteSize;
	
	static final Font font1;

	/**
	 * Camera offset in pixels, stored negated: the first visible tile column is (-x)>>4.
	 */
	static int x;
	static int y;
	
	

	int width;
    int height;
    
    /**
     * When true, the next rebuildBgimg repaints the whole background instead of scrolling it.
     */
    public boolean isFirstCreate;
    
    /**
     * Tile origin that bgImg currently shows. Every scroll branch compares against it, so it must
     * be updated whenever bgImg changes.
     */
    public int oldStartX ;
    public int oldStartY ;
    //地图编辑工具属性
    int cellWidth; 
    int cellHeight;		
    /**
     * Visible cells per axis. The cached image holds one more column and row than this, so a
     * sub-tile offset never exposes an unpainted edge.
     */
    int showCellW ;
    int showCellH ;					
   
    Image mapTile;
    public Image bgImg;
   
    public Image bgBufferImg;
    /**
     * Indexed [column][row] and bounded by width and height in tiles. 0 is an empty cell;
     * otherwise abs(value)-1 is the tile number in mapTile. The f layer is always painted over the
     * b layer.
     */
    byte[][] mapbData;
    byte[][] mapfData;
   
    /**
     * The scroll code clips bgg to bgImg's size and clears bfg to bgBufferImg's size, so each must
     * draw into that image.
     */
    public Graphics bgg;
    public Graphics bfg;
    
    public static int SCREEN_W;

    int cx;
    int cy;

    /**
     * Keeps bgImg matching the current tile origin. After the first full paint it shifts the
     * cached image by exactly one cell and repaints only the column and/or row that came into
     * view. This assumes the origin moved at most one tile per axis since the last call.
     */
    public void rebuildBgimg(){
        if(isFirstCreate){
        	System.out.println("map");
        	
            drawBackImage();
            isFirstCreate = false;
        }else{
        	
            // Unary minus binds before the shift, and >> floors. For example, x=-37 gives 2 and
            // x=5 gives -1.
            int sx_start = -x>>4;
            int sy_start = -y>>4;
            int iCurX = showCellW + 1;
            int iCurY = showCellH + 1;

            // If the origin is unchanged, bgImg is reused as is; sub-tile motion is handled by
            // drawBgImg.
            if(oldStartX != sx_start || oldStartY != sy_start ){
                //可见区域的最右一列和最下一行
                int sx_below = sx_start + iCurX - 1;
                int sy_below = sy_start + iCurY - 1;
                int cx;
                int cy;
                int t;
                int v;
                // Number of tiles per row of the tile sheet.
                int spWidth = mapTile.getWidth()>>4;
                int yAmount = this.showCellH;
                int x_start = 0;
                int y_start = 0;
                // Resets the clip so the shift copies are not cut down to the last single cell
                // painted.
                bgg.setClip(0, 0, bgImg.getWidth(), bgImg.getHeight());
                if(oldStartX != sx_start 
                        && oldStartY !=  sy_start ){
                    bgg.setColor(0);
                    bfg.setColor(0);

                    // Origin moved left and up, so content shifts right and down one cell.
                    if ( oldStartX > sx_start && oldStartY > sy_start ){
                        // Rows go bottom-up through the buffer so each row is read before the row
                        // above is copied over it.
                        for ( int i = yAmount - 1; i>=0 ; i-- )
                        {
                            bfg.fillRect( 0, 0, bgBufferImg.getWidth(), bgBufferImg.getHeight() );
                            bfg.drawImage( bgImg, 0, -i*cellHeight, 0 );
                            bgg.drawImage( bgBufferImg, cellWidth, (i+1)*cellHeight, 0);
                        }
                        // The new column is the leftmost. Cells outside the map are only filled
                        // with colour 0.
                        if(sx_start>=0&&sx_start<width){//某一列进入屏幕
                            for(int j = sy_start;j < sy_start + iCurY;j++){
                                if(j >= 0&&j < height){
                                     cy = (j - sy_start)<<4;
                                    bgg.setClip(x_start+0*cellWidth, y_start        + cy, cellWidth, cellHeight);
                                    bgg.fillRect(x_start+0*cellWidth, y_start        + cy, cellWidth, cellHeight);
                                    // Tile decode, the same in every branch: with spWidth=8 and
                                    // t=11, v=10 is sheet column 2, row 1. The sheet is drawn 32
                                    // px left and 16 px up under a one-cell clip, so only that
                                    // tile shows.
                                    t = Math.abs(mapbData[sx_start][j]);
                                    if(t != 0){
                                        v = t-1;
                                        bgg.drawImage(mapTile, -((v%spWidth)<<4) + (0*cellWidth), -((v/spWidth)<<4) + (cy), 0);
                                    }   
                                    t = Math.abs(mapfData[sx_start][j]);
                                    if(t != 0){
                                        v = t-1;
                                        bgg.drawImage(mapTile, -((v%spWidth)<<4) + (0*cellWidth), -((v/spWidth)<<4) + (cy), 0);
                                    }
                                }
                            }
                        }
                        if(sy_start>=0&&sy_start<height){//某一行进入屏幕
                            // Starts at sx_start+1 because the corner cell was already painted by
                            // the column loop.
                            for(int j = sx_start + 1;j < sx_start + iCurX;j++){
                                if(j >= 0&&j < width){
                                    cx = (j - sx_start)<<4;
                                    
                                    bgg.setClip(x_start + cx, y_start+0*cellHeight, cellWidth, cellHeight);
                                    bgg.fillRect(x_start + cx, y_start+0*cellHeight, cellWidth, cellHeight);
                                    t = Math.abs(mapbData[j][sy_start]);
                                    if(t != 0){
                                        v = t-1;
                                        bgg.drawImage(mapTile, -((v%spWidth)<<4) + (cx), -((v/spWidth)<<4) +(0*cellHeight), 0);
                                    }   
                                    t = Math.abs(mapfData[j][sy_start]);
                                    if(t != 0){
                                        v = t-1;
                                        bgg.drawImage(mapTile, -((v%spWidth)<<4) + (cx), -((v/spWidth)<<4) +(0*cellHeight), 0);
                                    }
                                }
                            }
                        }
                    }else if(oldStartX < sx_start 
                            && oldStartY >  sy_start ){
                        for(int i= yAmount - 1; i>=0; i--){
                            bfg.fillRect(0,0,bgBufferImg.getWidth(),bgBufferImg.getHeight());
                            bfg.drawImage(bgImg,-cellWidth,-i*cellHeight, Graphics.TOP|Graphics.LEFT);
                            bgg.drawImage(bgBufferImg,0,(i+1)*cellHeight, Graphics.TOP|Graphics.LEFT);
                        }
                        if(sx_below>=0 && sx_below<width){
                            // Skips row sy_start, whose cells, including the corner, are painted
                            // by the row loop below.
                            for(int j = sy_start+1;j<sy_start+iCurY;j++){
                                if(j>=0&&j<height){
                                     cx = (sx_below - sx_start)<<4;
                                     cy = (j-sy_start)<<4;
                                    bgg.setClip(x_start+cx,
                                                y_start+cy,
                                                cellWidth,cellHeight);
                                    bgg.fillRect(x_start+cx,
                                            y_start+cy,
                                            cellWidth,cellHeight);
                                    t = Math.abs(mapbData[sx_below][j]);
                                    if(t != 0){
                                        v = t-1;
                                        bgg.drawImage(mapTile,
                                                x_start+cx-((v%spWidth)<<4) ,
                                                y_start+cy-((v/spWidth)<<4),
                                                Graphics.TOP | Graphics.LEFT);
                                    }
                                    t = Math.abs(mapfData[sx_below][j]);
                                    if(t != 0){
                                        v = t-1;
                                    	
                                        bgg.drawImage(mapTile,
                                                x_start+cx-((v%spWidth)<<4) ,
                                                y_start+cy-((v/spWidth)<<4),
                                                Graphics.TOP | Graphics.LEFT);
                                    }
                                }
                            }
                        }

                        if(sy_start>=0 && sy_start<height){
                            for(int j = sx_start;j<sx_start+iCurX;j++){
                                if(j>=0&&j<width){
                                    cx = (j-sx_start)<<4;
		                            bgg.setClip(x_start+cx,
		                                y_start+0*cellHeight,
		                                cellWidth,cellHeight);
		                            bgg.fillRect(x_start+cx,
		                                    y_start+0*cellHeight,
		                                    cellWidth,cellHeight);
		                            t = Math.abs(mapbData[j][sy_start]);
		                            if(t != 0){
		                                v = t-1;
		                                bgg.drawImage(mapTile,
		                                        x_start+cx-((v%spWidth)<<4) ,
		                                        y_start+0*cellHeight-((v/spWidth)<<4) ,
		                                        Graphics.TOP | Graphics.LEFT);
		                            }
		                            t = Math.abs(mapfData[j][sy_start]);
		                            if(t != 0){
		                                v = t-1;
		                                bgg.drawImage(mapTile,
		                                        x_start+cx-((v%spWidth)<<4) ,
		                                        y_start+0*cellHeight-((v/spWidth)<<4) ,
		                                        Graphics.TOP | Graphics.LEFT);
		                            }
                                }
                            }
                        }
                    }else if(oldStartX > sx_start 
                            && oldStartY <  sy_start ){
                        bgg.drawImage(bgImg,cellWidth,-cellHeight, Graphics.TOP|Graphics.LEFT);
                        if(sx_start>=0 && sx_start<width){
                            for(int j = sy_start;j<sy_start+iCurY;j++){
                                if(j>=0&&j<height){
                                     cy = (j-sy_start)<<4;
                                    bgg.setClip(x_start+0*cellWidth,
                                                y_start+cy,
                                                cellWidth,cellHeight);
                                    bgg.fillRect(x_start+0*cellWidth,
                                            y_start+cy,
                                            cellWidth,cellHeight);
                                    t = Math.abs(mapbData[sx_start][j]);
                                    if(t != 0){
                                        v = t-1;
                                        bgg.drawImage(mapTile,
                                                x_start-((v%spWidth)<<4) ,
                                                y_start+cy-((v/spWidth)<<4),
                                                Graphics.TOP | Graphics.LEFT);
                                    }
                                    t = Math.abs(mapfData[sx_start][j]);
                                    if(t != 0){
                                        v = t-1;
                                        bgg.drawImage(mapTile,
                                                x_start-((v%spWidth)<<4) ,
                                                y_start+cy-((v/spWidth)<<4),
                                                Graphics.TOP | Graphics.LEFT);
                                    }
                                }
                            }
                        }

                        if(sy_below>=0 && sy_below<height){//某一行进入屏幕
                            // Skips column sx_start, already painted by the column loop.
                            for(int j = sx_start+1;j<sx_start+iCurX;j++){
                                if(j>=0&&j<width){
                                     cx = (j-sx_start)<<4;
                                     cy = (sy_below-sy_start)<<4;
                                    bgg.setClip(x_start+cx,y_start+cy,cellWidth,cellHeight);
                                    bgg.fillRect(x_start+cx,y_start+cy,cellWidth,cellHeight);
                                    t = Math.abs(mapbData[j][sy_below]);
                                    if(t != 0){
                                        v = t-1;
                                        bgg.drawImage(mapTile,
                                                x_start+cx-((v%spWidth)<<4),
                                                y_start+cy-((v/spWidth)<<4),
                                                Graphics.TOP|Graphics.LEFT);
                                    }
                                    t = Math.abs(mapfData[j][sy_below]);
                                    if(t != 0){
                                        v = t-1;
                                        bgg.drawImage(mapTile,
                                                x_start+cx-((v%spWidth)<<4),
                                                y_start+cy-((v/spWidth)<<4),
                                                Graphics.TOP|Graphics.LEFT);
                                    }
                                }
                            }
                        }
                    }else if(oldStartX < sx_start 
                            && oldStartY < sy_start ){
                        //整图向左上移一格，再补画最右一列和最下一行
                        bgg.drawImage(bgImg, -cellWidth, -cellHeight, 0);
                        if(sx_below>=0 && sx_below<width){
                            for(int k = sy_start;k<sy_start+iCurY;k++){
                                if(k>=0&&k<height){
                                     cx = (sx_below-sx_start)<<4;
                                     cy = (k-sy_start)<<4;
                                    bgg.setClip(x_start+cx,y_start+cy,cellWidth,cellHeight);
                                    bgg.fillRect(x_start+cx,y_start+cy,cellWidth,cellHeight);
                                    t = Math.abs(mapbData[sx_below][k]);
                                    if(t != 0){
                                        v = t-1;
                                        bgg.drawImage(mapTile,
                                                x_start+cx-((v%spWidth)<<4),
                                                y_start+cy-((v/spWidth)<<4),
                                                Graphics.TOP|Graphics.LEFT);
                                    }
                                    t = Math.abs(mapfData[sx_below][k]);
                                    if(t != 0){
                                        v = t-1;
                                        bgg.drawImage(mapTile,
                                                x_start+cx-((v%spWidth)<<4),
                                                y_start+cy-((v/spWidth)<<4),
                                                Graphics.TOP|Graphics.LEFT);
                                    }
                                }
                            }
                        }

                        if(sy_below>=0 && sy_below<height){
                            // Stops one short of sx_below, whose cell in this row the column loop
                            // already painted.
                            for(int k = sx_start;k<sx_start+iCurX - 1;k++){
                                if(k>=0&&k<width){
                                     cx = (k-sx_start)<<4;
                                     cy = (sy_below-sy_start)<<4;
                                    bgg.setClip(x_start+cx,y_start+cy,cellWidth,cellHeight);
                                    bgg.fillRect(x_start+cx,y_start+cy,cellWidth,cellHeight);
                                    t = Math.abs(mapbData[k][sy_below]);
                                    if(t != 0){
                                        v = t-1;
                                        bgg.drawImage(mapTile,
                                                x_start+cx-((v%spWidth)<<4),
                                                y_start+cy-((v/spWidth)<<4),
                                                Graphics.TOP|Graphics.LEFT);
                                    }
                                    t = Math.abs(mapfData[k][sy_below]);
                                    if(t != 0){
                                        v = t-1;
                                        bgg.drawImage(mapTile,
                                                x_start+cx-((v%spWidth)<<4),
                                                y_start+cy-((v/spWidth)<<4),
                                                Graphics.TOP|Graphics.LEFT);
                                    }
                                }
                            }
                        }
                    }
                    //更新旧的起始点
                    oldStartX = sx_start;
                    oldStartY = sy_start;

                }
                else if ( oldStartX != sx_start )
                {						
                        if ( oldStartX < sx_start )
                        {					
                            int SX;
                            // Each strip copies the same row shifted one cell left. cellWidth
                            // stands in as the row height here, which is one place that needs
                            // cellWidth == cellHeight.
                            for ( int i = yAmount; i>=0 ; i-- )
                            {
                                int iTemp = i*cellWidth;
                                bfg.fillRect(0,0,bgBufferImg.getWidth(),bgBufferImg.getHeight());
                                bfg.drawImage( bgImg, -cellWidth, -iTemp, 0 );
                                bgg.drawImage( bgBufferImg, x_start, iTemp, 0);
                            }					
        
                            //某一列进入屏幕
                            if ( sx_below>= 0 && sx_below < width )
                            {
                                // Left edge of the last cached column: showCellW*16, for example
                                // 240 when showCellW is 15.
                                SX = x_start + ((sx_below - sx_start)<<4);
                                for ( int j  = sy_start; j < sy_start+iCurY; j++ )
                                {
                                    if(j >= 0&&j < height){
                                        t = Math.abs(mapbData[sx_below][j]);
                                        cy = y_start + ((j - sy_start)<<4);
                                        bgg.setClip( SX,cy,cellWidth,cellHeight);
                                        bgg.fillRect( SX,cy,cellWidth,cellHeight);
        		                        if ( t != 0 )
                                        {
                                            v = t - 1;
                                            //新画入的图片
                                            bgg.drawImage( mapTile, 
                                                           SX-(v%spWidth<<4) , 
                                                           cy-(v/spWidth<<4),
                                                           Graphics.TOP|Graphics.LEFT );
                                        }
                                        t =  Math.abs(mapfData[sx_below][j]);
                                        if ( t != 0 )
                                        {
                                            v = t - 1;
                                            //新画入的图片
                                            bgg.drawImage( mapTile, 
                                                           SX-(v%spWidth<<4) , 
                                                           cy-(v/spWidth<<4),
                                                           Graphics.TOP|Graphics.LEFT );
                                        }
                                    }
                                }
                            }

                            //更新旧的起始点
                            oldStartX = sx_start;

                            // Returns early so oldStartY, which did not change, is left alone.
                            return;
                        }
                        else if ( oldStartX > sx_start )
                        {
                            int SX;
                            
                            for ( int i = yAmount; i>=0 ; i-- )
                            {
                                int iTemp = i<<4;
                                
                                bfg.fillRect(0,0,bgBufferImg.getWidth(),bgBufferImg.getHeight());
                                bfg.drawImage( bgImg, 0, -iTemp, 0 );
                                bgg.drawImage( bgBufferImg,cellWidth , iTemp, 0);
                            }
                        
        
                            //某一列进入屏幕
                            if ( sx_start >= 0 && sx_start < width )
                            {
                                SX = x_start + 0*cellWidth;
                                for ( int j  = sy_start; j < sy_start+iCurY; j++ )
                                {
        	                        if(j >= 0&&j < height){
                                        t = Math.abs(mapbData[sx_start][j]);
                                        cy = y_start + ((j - sy_start)<<4);
        		                        bgg.setClip( SX, cy, cellWidth, cellHeight );
                                        bgg.fillRect( SX, cy, cellWidth, cellHeight );
        
                                        if ( t != 0 )
                                        {
                                            v = t - 1;
                                            //新画入的图片
                                            bgg.drawImage( mapTile, 
                                                           SX-(v%spWidth<<4) , 
                                                           cy-(v/spWidth<<4),
                                                           Graphics.TOP|Graphics.LEFT );
                                        }
                                        t =  Math.abs(mapfData[sx_start][j]);
                                        if ( t != 0 )
                                        {
                                            v = t - 1;
                                            //新画入的图片
                                            bgg.drawImage( mapTile, 
                                                           SX-(v%spWidth<<4) , 
                                                           cy-(v/spWidth<<4),
                                                           Graphics.TOP|Graphics.LEFT );
                                        }
        	                        }
                                }
                            }	
                        
                            //更新旧的起始点
                            oldStartX = sx_start;
        
                            return;
                        }
                }else if ( oldStartY != sy_start )
                {
                    if ( oldStartY < sy_start )
                    {
                        int SY;
                        // Content moves up one row. Going top-down, row j is read before row j+1
                        // is copied onto it.
                        for ( int j  = 1; j <= yAmount; j++ )
                        {
                            int iTemp = j*cellHeight;
                            bfg.fillRect(0,0,bgBufferImg.getWidth(),bgBufferImg.getHeight());
                            bfg.drawImage( bgImg, 0, -iTemp, 0 );
                            bgg.drawImage( bgBufferImg, 0, iTemp-cellHeight, 0);
                        }
                    
    
                        //某一行进入屏幕
                        if ( sy_below >= 0 && sy_below < height )
                        {
                            // Top of the last cached row: showCellH*16.
                            SY = y_start+((sy_below - sy_start)<<4);
                            for ( int i=sx_start;i< sx_start+iCurX; i++ )
                            {
                                if(i >= 0 && i < width){
    	                            t = Math.abs(mapbData[i][sy_below]);
                                    
                                    cx = x_start + ((i - sx_start)<<4);
                                    bgg.setClip( cx, SY, cellWidth, cellHeight );
                                    bgg.fillRect( cx, SY, cellWidth, cellHeight );
                                    if ( t != 0 )
                                    {
                                        v = t - 1;
                                        bgg.drawImage( mapTile, 
                                                       cx-(v%spWidth<<4) , 
                                                       SY-(v/spWidth<<4),
                                                       Graphics.TOP|Graphics.LEFT );
                                    }
                                    t = Math.abs(mapfData[i][sy_below]);
        
                                    if ( t != 0 )
                                    {
                                        v = t - 1;
                                        bgg.drawImage( mapTile, 
                                                       cx-(v%spWidth<<4) , 
                                                       SY-(v/spWidth<<4),
                                                       Graphics.TOP|Graphics.LEFT );
                                    }
                                }
                            }
                        }
                    
                    
                        //更新旧的起始点
                        oldStartY = sy_start;
                      
                        return;
                    }
                    else if ( oldStartY > sy_start )
                    {
                      
                        int SY;
                      
                        // Content moves down. Going bottom-up keeps each row from being
                        // overwritten before it is copied.
                        for ( int i = yAmount; i>=0 ; i-- )
                        {
                            int iTemp = i<<4;
                          
                            bfg.fillRect(0,0,bgBufferImg.getWidth(),bgBufferImg.getHeight());
                            bfg.drawImage( bgImg, 0, -iTemp, 0 );
                            bgg.drawImage( bgBufferImg, 0, (i+1)<<4 , 0);
                        }
                      
    
                        //某一行进入屏幕
                        if ( sy_start>= 0 && sy_start < height )
                        {
                            SY = y_start + 0*cellHeight;
                            for ( int i  = sx_start; i < sx_start+iCurX; i++ )
                            {
    	                        if( i>= 0&&i<width){
    	                            
                                    t = Math.abs(mapbData[i][sy_start]);
                                    cx = x_start + ((i-sx_start)<<4);
    		                        bgg.setClip( cx, SY, cellWidth, cellHeight );
                                    bgg.fillRect( cx, SY, cellWidth, cellHeight );
    	
                                    if ( t != 0 )
                                    {
                                        v = t - 1;
                                        //新画入的图片
                                        bgg.drawImage( mapTile, 
                                                       cx-(v%spWidth<<4) , 
                                                       SY-(v/spWidth<<4),
                                                       Graphics.TOP|Graphics.LEFT );
                                    }
                                    t =  Math.abs(mapfData[i][sy_start]);
                                    if ( t != 0 )
                                    {
                                        v = t - 1;
                                        //新画入的图片
                                        bgg.drawImage( mapTile, 
                                                       cx-(v%spWidth<<4) , 
                                                       SY-(v/spWidth<<4),
                                                       Graphics.TOP|Graphics.LEFT );
                                    }
    	                        }
                            }
                        }					
                    
                        //更新旧的起始点
                        oldStartY = sy_start;
                        return;
                    }
                }
            }
        }
    }

    /**
     * Full repaint of the cached background for the current tile origin. The image is cleared to
     * colour 0 first, so cells outside the map stay that colour.
     */
    public void drawBackImage(){
        bgg.setColor(0);
        bgg.fillRect(0, 0, bgImg.getWidth(), bgImg.getHeight());

        int sx_start = -x>>4;
        int sy_start = -y>>4;
        int sx_end = showCellW + sx_start+1;
        int sy_end = showCellH + sy_start+1;
        // Number of tiles per row of the tile sheet.
        int spWidth = mapTile.getWidth()>>4;
        for(int j=sy_start;j<sy_end;j++){
            int cy = (j-sy_start)<<4;

            if(j>=0&&j<height){
                for(int i = sx_start;i < sx_end;i++){
                    int t;
                    int v;


                    if(i>=0&&i<width){
                         t = Math.abs(mapbData[i][j]);
                        int cx = (i-sx_start)<<4;
                        // Clip to one cell so drawing the whole sheet shows only the chosen tile.
                        bgg.setClip(cx, cy, cellWidth, cellHeight);
                        if(t != 0){
                            v = t-1;
                            bgg.drawImage(mapTile, -((v%spWidth)<<4) + (cx), -((v/spWidth)<<4) + (cy), 0);
                            // Each tile is also drawn a second time, gameWidth/2 pixels further
                            // right.
                            bgg.setClip(Game.gameWidth/2 + cx, cy, cellWidth, cellHeight);
                            bgg.drawImage(mapTile, Game.gameWidth/2 + -((v%spWidth)<<4) + (cx), -((v/spWidth)<<4) + (cy), 0);
                        }
                         t = Math.abs(mapfData[i][j]);
                        if(t != 0){
                            v = t-1;
                            // Re-clips because the copy at gameWidth/2 may have moved the clip off
                            // this cell.
                            bgg.setClip(cx, cy, cellWidth, cellHeight);
                            bgg.drawImage(mapTile, -((v%spWidth)<<4) + (cx), -((v/spWidth)<<4) + (cy), 0);
                            bgg.setClip(Game.gameWidth/2 +cx, cy, cellWidth, cellHeight);
                            bgg.drawImage(mapTile, Game.gameWidth/2 + -((v%spWidth)<<4) + (cx), -((v/spWidth)<<4) + (cy), 0);
                        }

                    }

                }
            }
        }
        // Records the origin that rebuildBgimg compares against on the next frame.
        oldStartX = sx_start;
        oldStartY = sy_start;
        // Leaves the clip at the game size, not the bgImg size.
        bgg.setClip(0,0,gameWidth,gameHeight);
    }
    
    /**
     * Draws the cached image at the sub-tile remainder, always between -15 and 0. For x=-37,
     * (-x)>>4<<4 is 32 and viewx is -5; for x=5, it is -16 and viewx is -11.
     */
    private void drawBgImg(Graphics g){

         int viewx = x+(-x>>4<<4);
         int viewy = y+(-y>>4<<4);
         g.setClip(0, 0, gameWidth, gameHeight);
    	 g.drawImage(bgImg, viewx, viewy, 0);   
    }
    

    public void inGame(Graphics g) {
        switch (instate) {

            case 31:

                break;

        }

    }

    /**
     * Draw order sets layering: background, then adorns, then particles, then sprites, then
     * drawHp, each over the last.
     */
    public void drawBackMap(Graphics g){

        // Must run before drawBgImg so the cached image matches this frame's origin.
        rebuildBgimg();
        drawBgImg(g);

        int   i;

       

        // Assumes vAdorn holds at least adoMax entries. adoMax is a byte, so at most 127 are
        // drawn.
        for(i=0;i<adoMax;i++){
            if(isAdornAtScreen(vAdorn[i])){
                vAdorn[i].draw(g, x, y);
            }
        }

        for (i = 0; i < parSize; i++) {
            // Null particle slots are skipped.
            if (vPar[i] != null) {

                vPar[i].paint(g, x, y);
            }
        }
        // Allocated every frame. vSprite must hold at least spriteSize entries.
        int[] spdata = new int[spriteSize];
        int[] sp_y_data = new int[spriteSize];

        int showMax = 0;

        for ( i = 0; i < sp_y_data.length; i++ )
        {
            if ( isSpriteAtScreen( vSprite[i] ) )
            {
            	// Sort key is the sprite's bottom edge in map coordinates.
            	sp_y_data[showMax] = vSprite[i].mapy + vSprite[i].height;
                spdata[showMax] = i;
                showMax++;
            }
        }
        int j;
        int iTemp1;
        // Depth sorting runs only while vVariable[2].value is below 5; otherwise sprites draw in
        // index order. vVariable needs at least three entries.
        if(vVariable[2].value < 5){
        // Exchange sort, ascending by bottom edge, over visible sprites only, so the cost is
        // quadratic in showMax.
        for ( i = 0; i < showMax; i++ )
        {
            for ( j = i+1; j < showMax; j++ )
            {
            	if ( sp_y_data[i] > sp_y_data[j] )
                {
                    iTemp1 = sp_y_data[i];
                    sp_y_data[i] = sp_y_data[j];
                    sp_y_data[j] = iTemp1;

                    iTemp1 = spdata[i];
                    spdata[i] = spdata[j];
                    spdata[j] = iTemp1;
                }
            }}//for j
        }

        // Later draws cover earlier ones, so a sprite whose bottom edge is lower on the map
        // appears in front.
        for ( i = 0; i < showMax; i++ )
        {
            vSprite[spdata[i]].draw(g, x,y);

        }
      
       
       
        drawHp(g);

    }
    /**
     * posX == -1 requests horizontal centring, so -1 cannot be used as a literal position. The
     * centred value is a left edge: SCREEN_W 240 and text width 60 give 90. A negative shadowColor
     * turns the outline off; g2 must be set before calling.
     */
    static void renderText(String text, int posX, int posY, int color, int shadowColor, int anchor){
	       if(posX == -1){
	            posX = (Game.SCREEN_W - Game.font.stringWidth(text)) / 2;
	        }

	       g2.setFont(font1);
	        
	        // Four one-pixel offsets draw an outline. The main text is drawn last so it stays on
	        // top.
	        if(shadowColor >= 0){
	        	g2.setColor(shadowColor);
	        	g2.drawString(text, posX + 1, posY,anchor);
	        	g2.drawString(text, posX - 1, posY,anchor);
	        	g2.drawString(text, posX, posY + 1,anchor);
	        	g2.drawString(text, posX, posY - 1,anchor);
	        }
	        g2.setColor(color);
	        g2.drawString(text, posX, posY,anchor);
	    }
	    
	    /**
	     * Same as renderText, but the main colour is given as separate red, green and blue parts.
	     */
	    static void renderText1(String text, int posX, int posY, int red,int green,int blue, int shadowColor, int anchor){
		       if(posX == -1){
		            posX = (Game.SCREEN_W - Game.font.stringWidth(text)) / 2;
		        }

		       g2.setFont(font1);
		        
		        if(shadowColor >= 0){
		        	g2.setColor(shadowColor);
		        	g2.drawString(text, posX + 1, posY,anchor);
		        	g2.drawString(text, posX - 1, posY,anchor);
		        	g2.drawString(text, posX, posY + 1,anchor);
		        	g2.drawString(text, posX, posY - 1,anchor);
		        }
		        g2.setColor(red,green,blue);
		        g2.drawString(text, posX, posY,anchor);
		    }

}
