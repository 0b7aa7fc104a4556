package com.fendalio.yzsw;

/**
 * One mission of the chain Game plays through (ids 1 to 10; 11 is the finished chain). Every
 * field is rebuilt from the id, since a save keeps only id, stepNeed, stepCurrent, emBroilNpc and
 * currentNeedMissionGoods[0]. stepNpcSays[k] is what the NPC with resID k+2 says at this
 * mission's step, and [10] is the line of an NPC with nothing for it. emBroilNpc starts on the
 * NPC that opens the mission.
 */
public class Mission {
	public byte id;
	public String name;
	public String strTips;
	public String[] stepNpcSays = new String[11];
	public byte stepNeed;
	public byte stepCurrent;
	public boolean isComplete;
	public boolean[] emBroilNpc = new boolean[10];
	// null when the mission has no item goal, otherwise one entry per goods line
	public byte[] missionGoods;
	public String[] needMissionGoodsName;
	public byte[] needMissionGoodsNum;
	public byte[] currentNeedMissionGoods = new byte[1];
	// reward item ids (1-based TXT_NAME_EQUIP index); Game reads [0] for mission 1, [0] and [1] after
	public byte[] encourageMent_gemOrEquip = new byte[2];
	public int encourageMent_money;
	public int encourageMent_exp;

	public Mission(int id) {
		this.id = (byte) id;
		// Weapons follow the hero: ids 1-10 are for the man, 11-20 for the woman.
		int w = Game.isMan ? 0 : 10;
		String[] s = stepNpcSays;
		byte[] reward = encourageMent_gemOrEquip;
		String goods = null;
		int num = 0;
		switch (id) {
		case 1:
			name = "初入主城";
			strTips = "和主城里的每一位居民打个招呼，最后去见卫兵。";
			s[0] = "欢迎来到主城！我这里出售生命药水和魔法药水。去武器商人那里看看吧。";
			s[1] = "想要好装备就来找我。技能导师正在找你呢。";
			s[2] = "在我这里可以学习技能。去找合成师，他能强化你的装备。";
			s[3] = "用宝石可以给装备升级、镶嵌属性。仓库管理员有话对你说。";
			s[4] = "背包装不下的东西可以存在我这里。去传送水晶那边看看吧。";
			s[5] = "在这里可以传送到野外，也可以保存游戏。小倩在等你。";
			s[6] = "有空来挑战指尖吧，能赢金币哦！去找赌坊老板。";
			s[7] = "来赛一把龙，试试你的运气！洗点师也想见见你。";
			s[8] = "属性点加错了，可以在我这里重新分配。最后去见卫兵吧。";
			s[9] = "你已经熟悉主城了。这颗幸运宝石送给你，祝你好运！";
			s[10] = "先去找头上有“？”的人谈谈吧。";
			stepNeed = 9;
			emBroilNpc[0] = true;
			reward[0] = 28;
			encourageMent_money = 1000;
			break;
		case 2:
			name = "遗失的魔法书";
			strTips = "找卫兵了解情况，到魔幻海村打败怪物夺回魔法书，交给仓库管理员。";
			s[9] = "仓库管理员的魔法书被魔幻海村的怪物抢走了，去帮他夺回来吧。";
			s[4] = "魔法书就在魔幻海村的怪物身上，拜托你了！";
			s[0] = "这正是我的魔法书！谢谢你，这些是给你的报酬。";
			s[10] = "魔幻海村的怪物越来越猖狂了。";
			stepNeed = 2;
			emBroilNpc[9] = true;
			goods = "魔法书：";
			num = 1;
			reward[0] = 26;
			reward[1] = 32;
			encourageMent_money = 2000;
			encourageMent_exp = 1000;
			break;
		case 3:
			name = "缺失的书页";
			strTips = "魔法书缺了几页。问过技能导师后，到魔幻海村找回5张书页交给他。";
			s[4] = "魔法书里缺了几页，技能导师也许有办法，去问问他。";
			s[2] = "书页散落在魔幻海村深处，打败那里的怪物，找回5张书页。";
			s[0] = "书页齐了！我要用它研究新的技能。这些是你的奖励。";
			s[10] = "技能导师正在研究那本魔法书。";
			stepNeed = 3;
			emBroilNpc[4] = true;
			goods = "缺失书页：";
			num = 5;
			reward[0] = 26;
			reward[1] = 29;
			encourageMent_money = 3000;
			encourageMent_exp = 3000;
			break;
		case 4:
			name = "拜访武器商人";
			strTips = "听技能导师说武器商人遇到了麻烦，去问问他。";
			s[2] = "武器商人最近遇到了麻烦，你去帮帮他吧。";
			s[1] = "你来得正好！寂寞废墟的怪物抢走了我的一批武器。";
			s[10] = "武器商人好像在找人帮忙。";
			stepNeed = 1;
			emBroilNpc[2] = true;
			break;
		case 5:
			name = "夺回武器";
			strTips = "到寂寞废墟打败怪物，夺回8件反攻武器，交给武器商人。";
			s[1] = "去寂寞废墟打败怪物，夺回8件反攻武器，我重重有赏！";
			s[0] = "武器都回来了！这套装备送给你，收下吧。";
			s[10] = "寂寞废墟的怪物抢走了武器商人的货。";
			stepNeed = 2;
			emBroilNpc[1] = true;
			goods = "反攻武器：";
			num = 8;
			reward[0] = 22;
			reward[1] = (byte) (3 + w);
			encourageMent_money = 5000;
			encourageMent_exp = 10000;
			break;
		case 6:
			name = "药剂材料";
			strTips = "药剂师缺少药材。到毁灭之林打败怪物，收集10份药剂材料交给药剂师。";
			s[1] = "药剂师正缺药材，你去帮帮忙吧。";
			s[0] = "毁灭之林的怪物身上有药剂材料，帮我收集10份吧。";
			s[7] = "材料够了，可以配出更好的药水了！这是谢礼。";
			s[10] = "药剂师正在收集药剂材料。";
			stepNeed = 2;
			emBroilNpc[1] = true;
			goods = "药剂材料：";
			num = 10;
			reward[0] = 27;
			reward[1] = (byte) (4 + w);
			encourageMent_money = 8000;
			encourageMent_exp = 20000;
			break;
		case 7:
			name = "火龙眼";
			strTips = "合成师要打造好装备。到火龙之地收集10颗火龙眼交给合成师。";
			s[0] = "合成师想打造一件好装备，你去找他吧。";
			s[3] = "去火龙之地打败怪物，带回10颗火龙眼给我。";
			s[7] = "好一批火龙眼！这件装备和宝石归你了。";
			s[10] = "合成师需要火龙眼来打造装备。";
			stepNeed = 3;
			emBroilNpc[0] = true;
			goods = "火龙眼：";
			num = 10;
			reward[0] = 30;
			reward[1] = (byte) (5 + w);
			encourageMent_money = 10000;
			encourageMent_exp = 40000;
			break;
		case 8:
			name = "死亡首领";
			strTips = "20级以后让卫兵送你进入死亡领域，打败死亡首领，再回去见卫兵。";
			s[3] = "死亡领域的首领越来越强了，卫兵正为此发愁，快去找他。";
			s[9] = "到了20级我就送你进入死亡领域，去打败死亡首领！";
			s[7] = "你击败了死亡首领！主城又安全了，这是奖励。";
			s[10] = "死亡首领盘踞在死亡领域深处。";
			stepNeed = 3;
			emBroilNpc[3] = true;
			goods = "死亡首领：";
			num = 1;
			reward[0] = 27;
			reward[1] = 31;
			encourageMent_money = 15000;
			encourageMent_exp = 80000;
			break;
		case 9:
			name = "兽人护法";
			strTips = "依次打败死亡领域中的兽人紫护法、绿护法和朱护法，再回去见洗点师。";
			s[9] = "洗点师打听到了兽人护法的消息，你去问问他。";
			s[8] = "死亡领域里有紫、绿、朱三位兽人护法，依次打败他们！";
			s[7] = "三位护法都被你打败了！这些装备送给你。";
			s[10] = "兽人护法藏在死亡领域里。";
			stepNeed = 5;
			emBroilNpc[9] = true;
			goods = "兽人护法：";
			num = 3;
			reward[0] = 24;
			reward[1] = (byte) (10 + w);
			encourageMent_money = 20000;
			encourageMent_exp = 150000;
			break;
		case 10:
			String weapon = Game.TXT_NAME_EQUIP[9 + w];
			name = "绝世神兵";
			strTips = "把" + weapon + "升到9级并镶满四种属性，放在背包里去见赌坊老板。";
			s[8] = "赌坊老板见多识广，他想考验你一下。";
			s[7] = "把" + weapon + "升到9级并镶满四种属性，带在背包里来见我。";
			s[6] = "真是一件神兵！这面麒麟盾和这件武器也送给你吧。";
			s[10] = "赌坊老板想见识真正的神兵。";
			stepNeed = 3;
			emBroilNpc[8] = true;
			goods = "神兵：";
			num = 1;
			reward[0] = 25;
			reward[1] = (byte) (10 + w);
			encourageMent_money = 50000;
			encourageMent_exp = 300000;
			break;
		default:
			name = "任务完成";
			strTips = "你已经完成了所有任务。";
			s[10] = "你已是主城的英雄了！";
		}
		// An NPC without a line of its own for this mission says the fallback.
		for (int i = 0; i < 10; i++) {
			if (s[i] == null) {
				s[i] = s[10];
			}
		}
		if (goods != null) {
			missionGoods = new byte[1];
			needMissionGoodsName = new String[] { goods };
			needMissionGoodsNum = new byte[] { (byte) num };
		}
	}
}
