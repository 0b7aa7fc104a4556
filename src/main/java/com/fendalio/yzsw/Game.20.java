package com.fendalio.yzsw;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//利用封装的Canvas类来完成该游戏
public class Game extends Canvas implements Runnable {
	static int x, y;
   Random god;
   int fontHeight;
   static final Font font;

   static int parSize;
   static ParticleGroup[] vPar;
   static Sprite role;

   static Sprite[] vSprite;
   //精灵数量
   static int spriteSize;

   static int state;

  ////状态机处理
   public static int scriptState;
   public static int gameWidth;
   public static int gameHeight;

   private byte expTimes;
   private byte betDoubleExp;
   private int dribs,dribsCtr,dribsWidth;

   static Image imgGoldBox;//金箱子

   //全局变量池
   public static ScriptVariable[] vVariable;

   static byte[] RedNum = new byte[9];
   static String systemInfo = "";

   public boolean isHitting;

   private void drawClip(Graphics g, int kind, int total) {
      g.setColor(0);
      g.setClip(0, 0, gameWidth, gameHeight);
      // A 40 by 19 grid of 16 pixel cells, each drawn as a dx by dy square offset by cx and cy.
      for(int i=0;i<40;i++){
         for(int j=0;j<19;j++){
            g.fillRect(cx+i*16, cy+j*16, dx, dy);
         }
      }
      switch(kind){
         case 0:
            for(int i=0;i<3;i++){
               if(cx>=0)
                  cx--;
               if(dx<16)
                  dx++;
               if(cy>=0)
                  cy--;
               if(dy<16)
                  dy++;
               //接下来是过幕
            else{
                  returnTown(0);
                  systemInfo = null;
                  if(role.level > 4){
                     // The loss is 3% of the span of the current level. With thresholds 600 and
                     // 1000 the span is 400, so 12 points are lost. If that would drop below the
                     // level's start, the role is set to the start and loses only the excess above
                     // it.
                     int expMinus = (getNextLevelExp(role.level) - getNextLevelExp(role.level-1))*3/100;
                     System.out.println(expMinus);
                     if(((role.exp-expMinus)-getNextLevelExp(role.level-1))*100/(getNextLevelExp(role.level)-getNextLevelExp(role.level-1))>=0){
                        role.exp -= expMinus;
                        systemInfo = "损失"+expMinus+"经验";
                     }
                     else{
                        expMinus = role.exp - getNextLevelExp(role.level-1);
                        role.exp = getNextLevelExp(role.level-1);
                        systemInfo = "损失"+expMinus+"经验";
                     }
                  }
                  role.changeState(0 );
               }//第一幕结束
            }
            break;
         case 1:
            // Cells shrink toward their centre, with the offset rising to 8 as the size falls to
            // 0, which opens the screen again.
            for(int i=0;i<3;i++){
               if(cx<8)
                  cx++;
               if(dx>0)
                  dx--;
               if(cy<8)
                  cy++;
               if(dy>0)
                  dy--;
            }
            break;
      }
   }

   private void drawClip(Graphics g,Image img){
      dribsCtr++;
      dribs = img.getHeight()/6;
      g.setColor(16777215);
      g.fillRect(0, 0, gameWidth, gameHeight);
      // The image shows only through strips 6 pixels apart, each dribsWidth tall. Any leftover of
      // height/6 below the last strip is never drawn.
      for(int i=0;i<dribs;i++){
         g.setClip((gameWidth-img.getWidth())>>1, ((gameHeight-img.getHeight())>>1) +i*6, gameWidth, dribsWidth);
         g.drawImage(img, (gameWidth-img.getWidth())>>1, (gameHeight-img.getHeight())>>1, 0);
      }
      g.setClip(0, 0, gameWidth, gameHeight);
      // Strip width grows 1,2,3 then 6, and falls back to 0 after frame 140. Before frame 11 it
      // keeps its previous value.
      if (dribsCtr>140)
         dribsWidth = 0;
      else if(dribsCtr>130)
         dribsWidth = 1;
      else if(dribsCtr>120)
         dribsWidth = 2;
      else if(dribsCtr>110)
         dribsWidth = 3;
      else if(dribsCtr>100)
         dribsWidth = 4;
      else if(dribsCtr>90)
         dribsWidth = 5;
      else if(dribsCtr>60)
         dribsWidth = 6;
      else if(dribsCtr>50)
         dribsWidth = 6;
      else if(dribsCtr>40)
         dribsWidth = 6;
      else if(dribsCtr>30)
         dribsWidth = 3;
      else if(dribsCtr>20)
         dribsWidth = 2;
      else if(dribsCtr>10)
         dribsWidth = 1;
   }

   /**
    * Big endian. Bytes 1 to 3 are masked so their sign does not spread; {0,0,1,-1} gives 511. At
    * least 4 bytes are required.
    */
   public static int byteToInt(byte[] b) {
     return  b[0] << 24 | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);

   }

   /**
    * 将字符串列表分行显示
    * @param g Graphics
     * @param items String[]
    * @param x int
    * @param y int
    * @param w int
    * @param h int
    */
   public void drawList(Graphics g, String[] items,
                        int x, int y, int w, int h) {
      int oldG = g.getColor();
      g.setColor(0xffffff);
      g.setFont(font);
      if (state == 3 || state == 0x2c) {
         g.setClip(x, y, w, h);
/////////////////////////
         if (list_scrolly + fontHeight * items.length < 30) { //列表已全部滚出
            list_scrolly = gameHeight / 4 * 3; //恢复初值
         }
         for (int i = 0; i < items.length; i++) {
            g.drawString(items[i], gameWidth >> 1,
                         list_scrolly + y + fontHeight * i, Graphics.HCENTER | Graphics.TOP);
         }

/////////////////////////
      }
      g.setColor(oldG);

   }

   //由x1y1开始wh1的矩形框是否碰到x2y2开始的wh2框（只比较水平方向）
   public boolean bolTouch(int x1, int y1, int w1, int h1, int x2, int y2,
                           int w2, int h2) {
      // Only the horizontal spans are compared, and the y and h arguments are ignored. Edges that
      // merely meet do not count as a touch.
      return ( (x1 < (x2 + w2)) && ( (x1 + w1) > x2));
   }

   //攻击检测
   private void FightCheck(Sprite spr) {
      int att0,att1,col0,col1;

    switch (spr.resID) {
		case 0:
         //主角攻击的碰撞检测
         //根据玩家精灵的面向来确定人物攻击的矩形位置
         {
        	 att0 = x + role.mapx + role.att0;
             att1 = y + role.mapy + role.att1;

             int sprBottom, roleBottom;

             // Index 0 is skipped, and the scan stops at the first sprite whose resID is below 10.
             // Enemies must therefore sit in a run starting at index 1.
             for(int i=1;i<spriteSize;i++) {
            	 if(vSprite[i].resID < 10) {
            		 break;
            	 }
                 if(!isSpriteAtScreen(vSprite[i])) 
                	 continue;
                 if (vSprite[i].hp <= 0 || !vSprite[i].isActive || vSprite[i].t3 == 2) {
                       continue;
                    }
                    else if ( (role.t3 == 3&&role.t1>1)||role.t3 == 4 ||
                        role.t3 == 5 || role.t3 == 6||
                        role.t3 == 7 ) {
                       //攻击的判断

                       sprBottom = vSprite[i].mapy + vSprite[i].height;
                       roleBottom = role.mapy + role.height;
                       col0 = x + vSprite[i].mapx + vSprite[i].col0;
                       col1 = y + vSprite[i].mapy + vSprite[i].col1;
                       if ( ( (role.face < 0 && role.midLineX > vSprite[i].midLineX) ||
                            (role.face > 0 && role.midLineX < vSprite[i].midLineX))
                           ) {
                          if (bolTouch(col0, col1, vSprite[i].col2, vSprite[i].col3, att0, att1,
                                       role.att2, role.att3) && !vSprite[i].isCol) {
                             if (vSprite[i].drawHpTime <= 0) {
                                // nextInt()%3 ranges from -2 to 2. Attack 30 against defend 10
                                // deals 18 to 22, and no lower bound is applied.
                                vSprite[i].damage = spr.attack - vSprite[i].defend + (god.nextInt() % 3);
                                vSprite[i].hp -= vSprite[i].damage;
                                vSprite[i].currentAttXLine = vSprite[i].midLineX;
                                vSprite[i].drawHpTime = 20;
                                if (vSprite[i].hp > 0) {
                                   if (vSprite[i].t3 != 3 )
                                      vSprite[i].changeState(3);
                                }
                                else {
                                   // Experience is paid only on the change into state 4, so a
                                   // dying sprite is counted once.
                                   if (vSprite[i].t3 != 4) {
                                      vSprite[i].
                                          changeState(4);

                                      roleLevelUp(vSprite[i]);
                                      vSprite[i].isAggress = false;
                                   }
                                }


                                isHitting = true;
                                // isCol, together with drawHpTime 20, keeps one swing from hitting
                                // the same enemy every frame.
                                vSprite[i].isCol = true;

                             }
                          }
                       }
                    }

                 
             }

         }
            break;

    case 12:
    case 13:
    case 14:
    case 15:
    case 16:
			case 17:
    case 18:
    case 19:
    case 20:

       int sprBottom, roleBottom;
       if (!spr.isActive||!isSpriteAtScreen(spr))
          break;

        att0 = x + spr.mapx + spr.att0;
        att1 = y + spr.mapy + spr.att1;

      // An enemy's swing counts only in state 2 after frame 2. It is also gated by the role's
      // drawHpTime, which gives a window of no further hurt.
      if (spr.t3 == 2 && spr.t1 > 2) {
          sprBottom = spr.mapy + spr.height;
          roleBottom = role.mapy + role.height;
           col0 = x + role.mapx + role.col0;
           col1 = y + role.mapy + role.col1;
           if ( ( (spr.face > 0 && spr.midHead > role.midHead) ||
                 (spr.face < 0 && spr.midHead < role.midHead))
                 && bolTouch(col0, col1, role.col2, role.col3, att0, att1,
                             spr.att2, spr.att3) && role.drawHpTime <= 0) {

              roleHurtedBy(spr);

                 }//判定结束
              }

           break;


    default:
        break;
    }
   }


   public void roleLevelUp(Sprite spr) {
      int tempexp = 0;

      // The base is twice the enemy's attack, plus 50 per level the enemy is above the role, plus
      // 200 above level 8 or else 10. Attack 30 at equal level 9 gives 60+0+200 = 260.
      tempexp += spr.attack<<1;
      tempexp +=((spr.level-role.level)*50)+(spr.level>8? 200:10);
      if(tempexp<=0)
        tempexp = getGod(10);

      // Bonuses multiply the base: 260 base with betDoubleExp 1 and expTimes 1 gives 260+260*1*2 =
      // 780. With betDoubleExp 0 the base is unchanged.
      tempexp += tempexp*betDoubleExp*(expTimes+1);

      role.exp+= tempexp;
      if(levelUp(role.level)){
         role.changeState(12);
         systemInfo = "升级为"+role.level;
      }
      else{
         systemInfo = "获得"+tempexp+"经验";
      }
   }

   public void addPar(ParticleGroup par) {
      boolean flag = false;
      for (int i = 0; i < parSize; i++) {
         if (vPar[i] == null) {
            vPar[i] = par;
            flag = true;
            break;
         }
      }
      if (!flag) {
         // vPar must have room at index parSize whenever no earlier slot is null.
         vPar[parSize] = par;
         parSize++;
      }
   }

   public void sprFightMagic(int magicID, Sprite spr) {
      int parY=0;
      switch (vVariable[2].value) {
      case 2:
      case 3:
         break;
      case 6:
      case 7:
         parY = spr.mapy;
         break;

      case 8:
      case 9:
      case 10:
      case 11:
      case 12:

      case 13:

      case 14:

      case 15:

      case 16:

      case 17:

      case 22:

      case 23:

      case 24:

      case 25:

      case 26:

      case 27:

      case 28:

      case 29:

      case 30:

      case 31:

      case 32:

      case 33:

      case 34:

      case 35:

      case 36:

      case 37:

      case 38:

      case 39:

      case 40:

      case 41:

      case 42:

      case 43:

      case 44:

      case 45:

         // All these values share one height offset of 35 pixels.
         parY = spr.mapy + 35;
         break;
      default:
         parY = spr.mapy;
         break;
      }
      addPar(new ParticleGroup(imgGoldBox, spr.mapx, parY, 0, magicID, spr.ID));
   }

   public static void pickUpProcess(byte card){
      boolean flag;
      if (card != 0) {
         flag = false;
         // The first empty slot is taken before any matching stack that lies further on.
         for (int i = 0; i < roleEquipBox.length; i++) {
            if (roleEquipBox[i] == 0) {
               roleEquipBox[i] = card;
               roleEquipBoxProperty[i] = 0;
               roleEquipBoxLevel[i] = 0;
               // Cards from 0x1a up stack, with counts kept in RedNum at card-0x1a. Its 9 entries
               // allow cards up to 0x22.
               if (card >= 0x1a) {
                  RedNum[ (int) card - 0x1a] = 1;
               }
               systemInfo = "获得" + TXT_NAME_EQUIP[card - 1];
               flag = true;
               break;
            }
            else if (roleEquipBox[i] == card && card >= 0x1a) {
               RedNum[ (int) card - 0x1a]++;
               roleEquipBoxProperty[i] = 0;
               roleEquipBoxLevel[i] = 0;
               systemInfo = "获得" + TXT_NAME_EQUIP[card - 1];
               flag = true;
               break;
            }
         }
         if (!flag) {
        	 systemInfo = "背包已满";
         }
      }
      else {
         // Card 0 means coins, worth 20 times vVariable[2].value.
         int getMoney =(vVariable[2].value)*20;
         systemInfo = "获得金币" + getMoney;
         role.money+=getMoney;
      }     
   }

    int cx,cy,dx,dy;

   //脚本的对话处理，只做对话就可以了，另处理
   public void script_say(String person, String info, int who) {
    state = 8;
      setScriptState(4 );
   }

   //剧情脚本执行
   public void setScriptState(int s) {
      scriptState = s;

   }

    public void script_setGameState(int gameState) {
    // The cast keeps the low byte only, so 200 becomes -56.
    state = (byte)gameState;
   }

   static byte[] roleEquipBox;
   static byte[] roleEquipBoxProperty;
   static byte[] roleEquipBoxLevel;
   public byte[] storeHouseBox;
   byte[] roleEquipMenu;
   public   int list_scrolly;


   private void reFreshRoleEquipBox(int listIndex){
      for(int i = 0;i<roleEquipMenu.length;i++){
         // listIndex plus roleEquipMenu.length must stay within the source box.
         roleEquipMenu[i] = roleEquipBox[listIndex+i];
      }
   }

   private void reFreshRoleStoreHouseBox(int listIndex){
      for(int i = 0;i<roleEquipMenu.length;i++){
         roleEquipMenu[i] = storeHouseBox[listIndex+i];
      }
   }
   
   /**
    * A positive range gives 0 to range-1, because >>>1 clears the sign bit before the modulo;
    * getGod(10) gives 0..9. A negative or zero range keeps the sign of nextInt, so getGod(-3)
    * gives -2..2, and getGod(0) throws ArithmeticException.
    */
   private int getGod(int range){
      int returnInt = 0;

      if(range>0)
         returnInt = (god.nextInt()>>>1)%range;
      else
         returnInt = god.nextInt()%-range;
      return returnInt;
   }
}//class
