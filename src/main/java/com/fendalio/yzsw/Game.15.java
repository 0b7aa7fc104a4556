package com.fendalio.yzsw;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This Canvas draws the hero selection and skill learning screens. Most screen and role state is
 * static and shared.
 */
public class Game extends Canvas implements Runnable {

  /**
   * These are slide offsets in pixels for the two page frames, kept between 0 and about
   * gameWidth/2.
   */
  public static int ControlPagesM, ControlPagesW;
  public static int gameHeight, gameWidth;
  public static boolean isMan;
  static int listWidth, state;
  static Image redBackImg;
  static final Font font;
  static Sprite role;
  public static int roleManA; // 人物攻击
  public static int roleManD; // 人物防御
  public static int roleWomanA; // 人物攻击
  public static int roleWomanD; // 人物防御
  /**
   * Skills indexed above this value count as unlearned on the selection screen.
   */
  public static int roleWomanAI;
  public static int roleManAI;
  Image B_learn;
  private Animation[] animBetDragon;
  private Image[] imgBetDragon;
  private Image imgBox;
  private Image imgSelArr;
  private Image imgSelBack;
  private Image imgSelFont;
  private Image[] imgSkill1;
  Image img_back;
  public boolean keyPressed;
  int menuPoint;
  Image menu_bg;
  private String[] strSkillName;
  int fontHeight;
  int fontWidth;
  Image[] z_skills;
  Image[] n_z_skills;
  Image[] f_skills;
  Image[] n_f_skills;

  public void drawChoicePeople(Graphics g) {
    // fx is 77 and feeds only the y offset of the skill-title labels.
    int fx = 60 + 17;
    // The 11 icons load once. Entries 0 to 4 are the swordsman's skills and entries 5 to 10 the
    // mage's, matching the strSkillName layout.
    if (imgSkill1 == null) {
      imgSkill1 = new Image[11];
      for (int i = 0; i < 5; i++) {
        if (imgSkill1[i] == null) {
          imgSkill1[i] = loadImage("/jn" + i + ".png");
        }
      }
      for (int i = 5; i < imgSkill1.length; i++) {
        if (imgSkill1[i] == null) {
          imgSkill1[i] = loadImage("/jnm" + (i - 5) + ".png");
        }
      }
    }
    // 背景
    g.drawImage(imgSelBack, 0, 0, 0);
    if (redBackImg == null) {
      redBackImg = loadImage("/red.png");
    }
    g.drawImage(redBackImg, 0, 0, 0);
    g.setClip(0, 0, gameWidth, gameHeight);
    // The left and right pages are each half the screen wide.
    drawFrame(g, 0, 0, gameWidth >> 1, gameHeight);// 第一页
    drawFrame(g, (gameWidth >> 1), 0, gameWidth >> 1, gameHeight);
    g.setClip(0, 0, gameWidth, gameHeight);
    g.setClip(0, 0, gameWidth, gameHeight);
    g.setClip(0, 0, gameWidth, gameHeight);
    g.setClip(0, 0, gameWidth, gameHeight);
    // 名字
    g.setClip(94, 4, imgSelFont.getWidth(), imgSelFont.getHeight() / 5);
    // imgSelFont is a vertical strip of five equal labels. The clip keeps one fifth of its height,
    // and shifting the image up by k fifths shows label k. With a 100 px strip, label 1 is drawn
    // at y = -20 + 4 = -16, so rows 20 to 40 fall in the clip at 4 to 24.
    g.drawImage(imgSelFont, 94, -1 * (imgSelFont.getHeight() * 1) / 5 + 4, 0);
    // 剑士
    animBetDragon[0].draw(g, imgBetDragon[0], 94 + 23, 70,
        animBetDragon[0].m_actions[animBetDragon[0].t3][animBetDragon[0].t1 * 2], 1);
    updateDraw(animBetDragon[0]);
    g.setClip(0, 0, gameWidth, gameHeight);
    for (int i = 0; i < 5; i++) {
      // Anchor 20 is TOP|LEFT. Rows step down by one box height, starting 30 px below a quarter of
      // the screen height.
      g.drawImage(imgBox, (gameWidth >> 1 >> 1) + 10, (gameHeight >> 1 >> 1) + (imgBox.getHeight()) * i + 30, 20);
      g.drawImage(imgSkill1[i], (gameWidth >> 1 >> 1) + 10 + 3, (gameHeight >> 1 >> 1) + 3 + (imgBox.getHeight()) * i + 30, 20);
      g.setColor(0xffffff);
      g.setFont(font);
      g.drawString(strSkillName[i], (gameWidth >> 1 >> 1) + 10 + (3 + imgBox.getWidth() + 10), (gameHeight >> 1 >> 1) + 3 + (imgBox.getHeight()) * i + 30, 20);
      // strike through skills not yet learned
      if (state == 106 && roleManAI < i) {
        g.setColor(0x000000);
        for (int j = 0; j < 16; j += 2) {
          g.drawLine((gameWidth >> 1 >> 1) + 10 + 2, (gameHeight >> 1 >> 1) + (imgBox.getHeight()) * i + 30 + j + 4, (gameWidth >> 1 >> 1) + 10 + 16 + 2 + 4, (gameHeight >> 1 >> 1) + (imgBox.getHeight()) * i + 30 + j + 4);
        }
      }
    }
    g.setClip((gameWidth >> 1 >> 1), 81, imgSelFont.getWidth(), imgSelFont.getHeight() / 5);
    g.drawImage(imgSelFont, (gameWidth >> 1 >> 1), -1 * (imgSelFont.getHeight() * 2) / 5 - 60 + fx + 4, 0);
    g.setClip(8, 81, imgSelFont.getWidth(), imgSelFont.getHeight() / 5);
    g.drawImage(imgSelFont, 8, (-1 * (imgSelFont.getHeight() * 3) / 5 + 81), 0);
    g.setColor(0xffffff);
    g.setFont(font);
    g.setClip(0, 0, gameWidth, gameHeight);
    g.drawString("精通于", 12, 101, 0);
    g.drawString("各种剑术", 12, (fontHeight + 101), 0);
    // The live attack and defence values show only at state 106. Other states show fixed figures.
    if (state == 106) {
      g.drawString("攻击:" + roleManA, 12, 191, 0);
      g.drawString("防御:" + roleManD, 12, (fontHeight + 101 + 90), 0);
    } else {
      g.drawString("攻击:7", 12, 191, 0);
      g.drawString("防御:2", 12, (fontHeight + 101 + 90), 0);
    }
    g.setClip(8, 81 + 90, imgSelFont.getWidth(), imgSelFont.getHeight() / 5);
    g.drawImage(imgSelFont, 8, (-1 * (imgSelFont.getHeight() * 4) / 5 + 81 + 90), 0);
    g.setClip(0, 0, gameWidth, gameHeight);
    g.setClip(0, 0, gameWidth, gameHeight);
    g.setClip(0, 0, gameWidth, gameHeight);
    // 名字
    g.setClip((gameWidth - 140), 4, imgSelFont.getWidth(), imgSelFont.getHeight() / 5);
    g.drawImage(imgSelFont, (gameWidth - 140), -1 * (imgSelFont.getHeight() * 0) / 5 + 4, 0);
    animBetDragon[1].draw(g, imgBetDragon[1], (gameWidth - 120), 70, animBetDragon[1].m_actions[animBetDragon[1].t3][animBetDragon[1].t1 * 2], 1);
    updateDraw(animBetDragon[1]);
    g.setClip(0, 0, gameWidth, gameHeight);

    g.setClip(0, 0, gameWidth, gameHeight);
    for (int i = 5; i < imgSkill1.length; i++) {
      g.drawImage(imgBox, (gameWidth >> 1 >> 1) * 3 + 10, (gameHeight >> 1 >> 1) + (imgBox.getHeight()) * (i - 5) + 30, 20);
      g.drawImage(imgSkill1[i], (gameWidth >> 1 >> 1) * 3 + 10 + 3, (gameHeight >> 1 >> 1) + 3 + (imgBox.getHeight()) * (i - 5) + 30, 20);
      g.setColor(0xffffff);
      g.setFont(font);
      g.drawString(strSkillName[i], (gameWidth >> 1 >> 1) * 3 + 10 + (3 + imgBox.getWidth() + 10), (gameHeight >> 1 >> 1) + 3 + (imgBox.getHeight()) * (i - 5) + 30, 20);
      // strike through skills not yet learned
      if (state == 106 && roleWomanAI < i - 5) {
        g.setColor(0x000000);
        for (int j = 0; j < 16; j += 2) {
          g.drawLine((gameWidth >> 1 >> 1) * 3 + 10 + 2, (gameHeight >> 1 >> 1) + (imgBox.getHeight()) * (i - 5) + 30 + j + 4, (gameWidth >> 1 >> 1) * 3 + 10 + 16 + 4 + 2, (gameHeight >> 1 >> 1) + (imgBox.getHeight()) * (i - 5) + 30 + j + 4);
        }
      }
    }
    g.setClip((gameWidth >> 1 >> 1) * 3, 81, imgSelFont.getWidth(), imgSelFont.getHeight() / 5);
    g.drawImage(imgSelFont, (gameWidth >> 1 >> 1) * 3, -1 * (imgSelFont.getHeight() * 2) / 5 - 60 + fx + 4, 0);
    g.setClip((gameWidth >> 1) + 8, 81, imgSelFont.getWidth(), imgSelFont.getHeight() / 5);
    g.drawImage(imgSelFont, (gameWidth >> 1) + 8, (-1 * (imgSelFont.getHeight() * 3) / 5 + 81), 0);
    g.setColor(0xffffff);
    g.setFont(font);
    g.setClip(0, 0, gameWidth, gameHeight);
    g.drawString("精通于", (gameWidth >> 1) + 2 + 10, 101, 0);
    g.drawString("各种魔法", (gameWidth >> 1) + 2 + 10, (fontHeight + 101), 0);
    if (state == 106) {
      g.drawString("攻击:" + roleWomanA, (gameWidth >> 1) + 2 + 10, 191, 0);
      g.drawString("防御:" + roleWomanD, (gameWidth >> 1) + 2 + 10, (fontHeight + 101 + 90), 0);
    } else {
      g.drawString("攻击:10", (gameWidth >> 1) + 2 + 10, 191, 0);
      g.drawString("防御:1", (gameWidth >> 1) + 2 + 10, (fontHeight + 101 + 90), 0);
    }
    g.setClip((gameWidth >> 1) + 8, 81 + 90, imgSelFont.getWidth(), imgSelFont.getHeight() / 5);
    g.drawImage(imgSelFont, (gameWidth >> 1) + 8, (-1 * (imgSelFont.getHeight() * 4) / 5 + 81 + 90), 0);
    // slide the page frames towards the selected side
    if (menuPoint == 0) {
      if (ControlPagesW < (gameWidth >> 1)) {
        ControlPagesW += 120;
        // This covers the strip from ControlPagesW to the centre. Its width reaches 0 when
        // ControlPagesW equals gameWidth/2.
        drawFrame(g, ControlPagesW, 0, (gameWidth >> 1) - ControlPagesW, gameHeight);
        drawFrame(g, ControlPagesW, 0, (gameWidth >> 1) - ControlPagesW, gameHeight);
        drawFrame(g, ControlPagesW, 0, (gameWidth >> 1) - ControlPagesW, gameHeight);
        drawFrame(g, ControlPagesW, 0, (gameWidth >> 1) - ControlPagesW, gameHeight);
        drawFrame(g, ControlPagesW, 0, (gameWidth >> 1) - ControlPagesW, gameHeight);
        drawFrame(g, ControlPagesW, 0, (gameWidth >> 1) - ControlPagesW, gameHeight);
        drawFrame(g, ControlPagesW, 0, (gameWidth >> 1) - ControlPagesW, gameHeight);
        drawFrame(g, ControlPagesW, 0, (gameWidth >> 1) - ControlPagesW, gameHeight);
      } else {
        if (ControlPagesM > 0) {
          ControlPagesM -= 120;
        }
        drawFrame(g, gameWidth >> 1, 0, (gameWidth >> 1) - ControlPagesM, gameHeight);
        drawFrame(g, gameWidth >> 1, 0, (gameWidth >> 1) - ControlPagesM, gameHeight);
        drawFrame(g, gameWidth >> 1, 0, (gameWidth >> 1) - ControlPagesM, gameHeight);
        drawFrame(g, gameWidth >> 1, 0, (gameWidth >> 1) - ControlPagesM, gameHeight);
        drawFrame(g, gameWidth >> 1, 0, (gameWidth >> 1) - ControlPagesM, gameHeight);
        drawFrame(g, gameWidth >> 1, 0, (gameWidth >> 1) - ControlPagesM, gameHeight);
        drawFrame(g, gameWidth >> 1, 0, (gameWidth >> 1) - ControlPagesM, gameHeight);
        drawFrame(g, gameWidth >> 1, 0, (gameWidth >> 1) - ControlPagesM, gameHeight);
      }
    } else {
      if (ControlPagesM < (gameWidth >> 1)) {
        ControlPagesM += 120;
        drawFrame(g, gameWidth >> 1, 0, (gameWidth >> 1) - ControlPagesM, gameHeight);
        drawFrame(g, gameWidth >> 1, 0, (gameWidth >> 1) - ControlPagesM, gameHeight);
        drawFrame(g, gameWidth >> 1, 0, (gameWidth >> 1) - ControlPagesM, gameHeight);
        drawFrame(g, gameWidth >> 1, 0, (gameWidth >> 1) - ControlPagesM, gameHeight);
        drawFrame(g, gameWidth >> 1, 0, (gameWidth >> 1) - ControlPagesM, gameHeight);
        drawFrame(g, gameWidth >> 1, 0, (gameWidth >> 1) - ControlPagesM, gameHeight);
        drawFrame(g, gameWidth >> 1, 0, (gameWidth >> 1) - ControlPagesM, gameHeight);
        drawFrame(g, gameWidth >> 1, 0, (gameWidth >> 1) - ControlPagesM, gameHeight);
      } else {
        if (ControlPagesW > 0) {
          ControlPagesW -= 120;
        }
        drawFrame(g, ControlPagesW, 0, (gameWidth >> 1) - ControlPagesW, gameHeight);
        drawFrame(g, ControlPagesW, 0, (gameWidth >> 1) - ControlPagesW, gameHeight);
        drawFrame(g, ControlPagesW, 0, (gameWidth >> 1) - ControlPagesW, gameHeight);
        drawFrame(g, ControlPagesW, 0, (gameWidth >> 1) - ControlPagesW, gameHeight);
        drawFrame(g, ControlPagesW, 0, (gameWidth >> 1) - ControlPagesW, gameHeight);
        drawFrame(g, ControlPagesW, 0, (gameWidth >> 1) - ControlPagesW, gameHeight);
        drawFrame(g, ControlPagesW, 0, (gameWidth >> 1) - ControlPagesW, gameHeight);
        drawFrame(g, ControlPagesW, 0, (gameWidth >> 1) - ControlPagesW, gameHeight);
      }
    }
    g.setClip(0, 0, gameWidth, gameHeight);
    // The arrow and hint appear only once the sliding has settled, because they test for an exact
    // 0.
    if (menuPoint == 0 && ControlPagesM == 0) {
      drawMirrorImage(g, imgSelArr, gameWidth - 25, (gameHeight >> 1) - 20, 0);
      g.setClip(0, 0, gameWidth, gameHeight);
      g.setFont(font);
      // -1 keeps only the low 24 bits, giving white.
      g.setColor(-1);
      g.drawString("触摸此页向左滑动选择法师", (gameWidth >> 1) + 6, gameHeight - 20, 20);
    } else if (ControlPagesW == 0) {
      // Anchor 24 is TOP|RIGHT, so this arrow ends 25 px from the left edge.
      g.drawImage(imgSelArr, 25, (gameHeight >> 1) - 20, 24);
      g.setClip(0, 0, gameWidth, gameHeight);
      g.setFont(font);
      g.setColor(-1);
      g.drawString("触摸此页向右滑动选择剑士", (gameWidth >> 1) - 180, gameHeight - 20, 20);
    }
  }// 选择英雄人物

  /**
   * Images load on first use only. The learn and back buttons act by feeding key codes to
   * keyPressed.
   */
  public void drawLearningSkills(Graphics g) {
    if (isMan) {
    }
    try {
      g.setClip(0, 0, gameWidth, gameHeight);
      if (B_learn == null) {
        B_learn = Image.createImage("/b_learn.png");
      }
      if (menu_bg == null) {
        menu_bg = Image.createImage("/menuBg.png");
      }
      // The man has 5 skill icons and the woman 6. The icon arrays must hold at least that many
      // entries.
      for (int i = 0; i < (isMan ? 5 : 6); i++) {
        if (isMan) {
          if (z_skills[i] == null) {
            z_skills[i] = Image.createImage("/z_skills" + i + ".png");
          }
          if (n_z_skills[i] == null) {
            n_z_skills[i] = Image.createImage("/n_z_skills" + i + ".png");
          }
        } else {
          if (f_skills[i] == null) {
            f_skills[i] = Image.createImage("/f_skills" + i + ".png");
          }
          if (n_f_skills[i] == null) {
            n_f_skills[i] = Image.createImage("/n_f_skills" + i + ".png");
          }
        }
      }
      if (img_back == null) {
        img_back = Image.createImage("/s_back.png");
      }
    } catch (Exception e) {
    }
    // Anchor 3 centres the background on the screen.
    g.drawImage(menu_bg, gameWidth >> 1, gameHeight >> 1, 3);
    // Icon 0 is never listed, and menuPoint is raised to at least 1 before it indexes the arrays.
    for (int i = 1; i < (isMan ? 5 : 6); i++) {
      if (menuPoint == 0) {
        menuPoint = 1;
      }
      if (isMan) {
        // The x position works out to (w + 29) * (i - 1) + 132. With 40 px icons, icon 1 sits at
        // 132 and icon 2 at 201. The selected icon is drawn over its plain one only while all
        // icons share one width.
        g.drawImage(n_z_skills[i], (z_skills[i].getWidth() + 29) * (i) + 102 - (z_skills[i].getWidth() + 29) + 30, 63, 0);
        g.drawImage(z_skills[menuPoint], (z_skills[menuPoint].getWidth() + 29) * (menuPoint) + 102 - (z_skills[i].getWidth() + 29) + 30, 63, 0);
      } else {
        // The x position is (w + 23) * (i - 1) + 87, the same scheme as the man's row with other
        // spacing.
        g.drawImage(n_f_skills[i], (f_skills[i].getWidth() + 23) * (i) + 87 - (f_skills[i].getWidth() + 23), 63, 0);
        g.drawImage(f_skills[menuPoint], (f_skills[menuPoint].getWidth() + 23) * (menuPoint) + 87 - (f_skills[i].getWidth() + 23), 63, 0);
      }
      if (isMan) {
        // The hit rectangle matches the drawn icon, so touching an icon selects it.
        if (PressedPoi((z_skills[i].getWidth() + 29) * (i) + 102 - (z_skills[i].getWidth() + 29) + 30, 63, z_skills[i].getWidth(), z_skills[i].getHeight())) {
          menuPoint = i;
        }
        // The learn button is shown only when the selected index is role.ai + 1. Touching it is
        // handled as key code -5.
        if (Game.role.ai + 1 == menuPoint) {
          g.drawImage(B_learn, 82, 242, 0);
          if (PressedPoi(82, 242, 60, 60)) {
            this.keyPressed(-5);
          }
        }
      } else {
        if (PressedPoi((f_skills[i].getWidth() + 23) * (i) + 87 - (f_skills[i].getWidth() + 23), 63, f_skills[i].getWidth(), f_skills[i].getHeight())) {
          menuPoint = i;
        }
        if (Game.role.ai + 1 == menuPoint) {
          g.drawImage(B_learn, 82, 242, 0);
          if (PressedPoi(82, 242, 60, 60)) {
            this.keyPressed(-5);
          }
        }
      }
    }
    // The woman's skill names start at index 5 of strSkillName, so her menuPoint 5 reads index 10.
    int index1 = 0;
    if (!isMan)
      index1 = 5;
    g.setColor(0xffffff);
    // Anchor 1|16 is HCENTER|TOP, so the text centres on the screen's midline.
    g.drawString(strSkillName[menuPoint + index1], gameWidth >> 1, 71 + 71, 1 | 16);
    g.setColor(0xffffff);
    g.drawString("学习技能 " + strSkillName[menuPoint + index1], gameWidth >> 1, 175, 1 | 16);
    g.drawImage(img_back, 370, 235, 0);
    if (PressedPoi(370, 235, 60, 60)) {
      this.keyPressed(-7);
    }
    g.setClip(0, 0, gameWidth, gameHeight);
    // listWidth is fontWidth times one more than the message's character count. For example,
    // "金钱不足" has 4 characters and reserves 5.
    if (state != 39 && ((state == 7 || state == 14 || state == 41 || state == 99 || state == 12))) {// 获得技能
      String str1 = "学习技能成功";
      listWidth = fontWidth * 7;
      if (state == 41) {
        str1 = "金钱不足";
        listWidth = fontWidth * 5;
      } else if (state == 99) {
        str1 = "等级不够";
        listWidth = fontWidth * 5;
      } else if (state == 14) {
        str1 = "未具有前一等级技能";
        listWidth = fontWidth * 10;
      } else if (state == 12) {
        str1 = "已具有此技能";
        listWidth = fontWidth * 7;
      }
      MyText.paint(g, str1, 39);
    }
  }

}
