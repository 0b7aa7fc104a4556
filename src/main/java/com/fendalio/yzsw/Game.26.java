package com.fendalio.yzsw;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Inventory slots are treated as filled from the front: a non-zero last slot means no free slot,
 * and purchases take the first zero slot.
 */
public class Game extends Canvas implements Runnable {

    static byte[] roleEquipBox;
    static byte[] roleEquipBoxProperty;
    static byte[] roleEquipBoxLevel;
    public static int gameWidth = 0;
    public static int gameHeight = 0;
    public static boolean isMan;
    static int state;
    static int y;
    static byte[] RedNum = new byte[9];
    static int rsId = 0;

    static Sprite role; // 主角

    //购买物品成功后置为 true
    public boolean isSuccess;
    public boolean isDrawText;

    public boolean isActive;
    public int ReLivce;

    public boolean BuySucessMan;
    public boolean BuySucessWoMan;

    public String DrawShopText;
    private RecordStore rs;

    public void OpenSkillsRms() {
        RecordStore rs;
        final String rmsName = "WJRW_OpenSkill";
        try {
            // Deleting first leaves the store empty, so the addRecord branch below runs; the
            // record then holds just two booleans.
            RecordStore.deleteRecordStore(rmsName);
            rs = RecordStore.openRecordStore(rmsName, true);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            try {
                dos.writeBoolean(BuySucessMan);
                dos.writeBoolean(BuySucessWoMan);
                byte b[] = bos.toByteArray();
                int number = rs.getNumRecords();
                if (number > 0) {
                    rs.setRecord(1, b, 0, b.length);
                } else {
                    rs.addRecord(b, 0, b.length);
                }
                rs.closeRecordStore();
                dos.close();
            } catch (Exception e) {
                try {
                    rs.closeRecordStore();
                } catch (Exception e1) {
                }
                System.out.println("DataSave() exception");
            }
        } catch (RecordStoreException rse) {
            System.out.println("delete RMS rms1 failure");
        }
    }

    public void OpenSkillsread() {
        final String rmsName = "WJRW_OpenSkill";
        byte d[] = new byte[4];
        for (int i = 0; i < 4; i++) {
            d[i] = 0;
        }
        try {
            rs = RecordStore.openRecordStore(rmsName, true);
            // The record read below is the last ID handed out, one less than the next. A new store
            // gets four zero bytes, and the two flags keep their current values.
            rsId = rs.getNextRecordID();
            if (rsId > 0) {
                rsId--;
            }
            int number = rs.getNumRecords();
            if (number == 0) {
                rsId = rs.addRecord(d, 0, d.length);
            } else {
                byte db[] = rs.getRecord(rsId);
                ByteArrayInputStream bis = new ByteArrayInputStream(db);
                DataInputStream dis = new DataInputStream(bis);
                BuySucessMan = dis.readBoolean();
                BuySucessWoMan = dis.readBoolean();
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            try {
                rs.closeRecordStore();
            } catch (Exception e1) {
            }
            System.out.println("DataLoad() exception");
        }
    }

    public void SaveRelive() {
        try {
            // Recreating the store means the single record always gets ID 1, which loadRelive
            // reads.
            RecordStore.deleteRecordStore("wjrw_Relive");
        } catch (RecordStoreException e) {
        }
        try {
            RecordStore payRecord = RecordStore.openRecordStore("wjrw_Relive", true);
            byte data[] = new byte[1];
            // Only the low byte is kept, so counts above 127 come back negative after loadRelive.
            data[0] = (byte) ReLivce;
            payRecord.addRecord(data, 0, data.length);
            payRecord.closeRecordStore();
        } catch (RecordStoreException e) {
        }
    }

    public void loadRelive() {
        try {
            RecordStore payRecord = RecordStore.openRecordStore("wjrw_Relive", false); // 恢复存储首选项
            byte d[] = payRecord.getRecord(1);
            ReLivce = d[0];
            payRecord.closeRecordStore();
        } catch (RecordStoreException e) {
            // A missing store or record resets the count to zero.
            ReLivce = 0;
        }
    }

    /**
     * 绘制数字菜单
     */
    public static void drawNumberMenu(Graphics g, String num, Image img, int x, int y, int index) {
        // The image is a strip of 12 equal cells: digits 0 to 9, then '/' at 10 and '%' at 11.
        int temp = 0;
        int h = img.getHeight();
        int w = img.getWidth() / 12;
        for (int i = 0; i < num.length(); i++) {
            if (num.charAt(i) == '/') {
                temp = 10;
            } else if (num.charAt(i) == '%') {
                temp = 11;
            } else {
                temp = num.charAt(i) - '0';
            }
            if (index == 0) {
                g.setClip(x + i * w, y, w, h);
                // The clip shows one cell, and shifting the strip left by temp cells puts glyph
                // temp in it. For "12" with w = 8 and x = 100, '2' is drawn at 84 and clipped to
                // 108..115.
                g.drawImage(img, x + (i - temp) * w, y, 0);
            } else {
                // With a non-zero index the string is shifted left by (length - 1) cells, so its
                // last glyph sits at x. For "12" with w = 8, the cells start at 92 and 100.
                g.setClip(x + i * w - (num.length() - 1) * w, y, w, h);
                g.drawImage(img, x + (i - temp) * w - (num.length() - 1) * w, y, 0);
            }
        }
        // Restores the full-screen clip for later drawing.
        g.setClip(0, 0, gameWidth, gameHeight);
    }

    // 购买成功
    public void success(int id) {
        int idEquip = 0;
        int j, z, y;
        switch (id) {
            case 0:
                isActive = true;
                // 商店页面
                state = 6;
                break;
            case 1:
                if (roleEquipBox[roleEquipBox.length - 1] != 0) {
                    DrawShopText = "物品已满";
                    isDrawText = true;
                } else {
                    // Ten passes each add one of item 26 and one of item 27. The first copy takes
                    // a slot with a count of 1, and later passes only raise the count.
                    for (z = 0; z < 10; z++) {
                        for (j = 0; j < roleEquipBox.length; j++) {
                            if (roleEquipBox[j] == 0) {
                                roleEquipBox[j] = (byte) 26;
                                RedNum[0] = 1;
                                isSuccess = true;
                                break;
                            } else if (roleEquipBox[j] == 26) {
                                RedNum[0]++;
                                isSuccess = true;
                                break;
                            }
                        }
                        for (y = 0; y < roleEquipBox.length; y++) {
                            if (roleEquipBox[y] == 0) {
                                roleEquipBox[y] = (byte) 27;
                                RedNum[1] = 1;
                                isSuccess = true;
                                break;
                            } else if (roleEquipBox[y] == 27) {
                                RedNum[1]++;
                                isSuccess = true;
                                break;
                            }
                        }
                    }
                }
                break;
            case 2:
                // Level 23 gives id 5 for the man and 15 otherwise. Above level 40 both get id 9.
                idEquip = role.level / 5 + 1 + (isMan == true ? 0 : 10);
                if (role.level > 40) {
                    idEquip = 9;
                }
                if (roleEquipBox[roleEquipBox.length - 1] != 0) {
                    DrawShopText = "物品已满";
                    isDrawText = true;
                } else {
                    for (j = 0; j < roleEquipBox.length; j++) {
                        if (roleEquipBox[j] == 0) {
                            roleEquipBox[j] = (byte) idEquip;
                            roleEquipBoxProperty[j] = (byte) 24;
                            roleEquipBoxLevel[j] = (byte) 8;
                            DataSave();
                            isSuccess = true;
                            break;
                        }
                    }
                }
                break;
            case 3:
                // Level 35 gives id 24, and both level 40 and anything above it give 25.
                int idGuard = role.level / 10 + 21;
                if (role.level > 40) {
                    idGuard = 25;
                }
                if (roleEquipBox[roleEquipBox.length - 1] != 0) {
                    DrawShopText = "物品已满";
                    isDrawText = true;
                } else {
                    for (j = 0; j < roleEquipBox.length; j++) {
                        if (roleEquipBox[j] == 0) {
                            roleEquipBox[j] = (byte) idGuard;
                            roleEquipBoxProperty[j] = (byte) 39;
                            roleEquipBoxLevel[j] = (byte) 8;
                            DataSave();
                            isSuccess = true;
                            break;
                        }
                    }
                }
                break;
            case 4:
                ReLivce++;
                SaveRelive();
                isSuccess = true;
                break;
            case 5:
                role.money = role.money + 20000;
                isSuccess = true;
                break;
            case 6:
                for (j = 0; j < 5; j++) {
                    // Each pass sets exp to the next threshold and levels up once, for five levels
                    // in all.
                    role.exp = getNextLevelExp(role.level);
                    roleLevelUp(role);
                }
                isSuccess = true;
                break;
            case 7:
                if (isMan) {
                    // Only raises ai. A role already at or above the target buys nothing, and
                    // isSuccess stays unset.
                    if (role.ai < 4) {
                        role.ai = 4;
                        BuySucessMan = true;
                        OpenSkillsRms();
                        isSuccess = true;
                    }
                } else {
                    if (role.ai < 5) {
                        role.ai = 5;
                        BuySucessWoMan = true;
                        OpenSkillsRms();
                        isSuccess = true;
                    }
                }
                break;
            default:
                break;
        }
        // Runs for every id, including unknown ones. Cases 2 and 3 have already saved once.
        DataSave();
    }

    /**
     * 判断点是否在矩形内
     */
    public boolean getPointer(int x, int y, int x1, int y1, int w, int h) {
        int isPointInRect = 0;
        isPointInRect = 1;
        // Both edges count as inside, so the accepted range is x1..x1+w and y1..y1+h inclusive.
        if (x < x1) {
            isPointInRect = 0;
        }
        if (x > x1 + w) {
            isPointInRect = 0;
        } else if (y < y1) {
            isPointInRect = 0;
        } else if (y > y1 + h) {
            isPointInRect = 0;
        }
        return isPointInRect == 1;
    }

}
