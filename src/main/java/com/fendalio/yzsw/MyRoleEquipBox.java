/*
 * A plain holder of three byte fields, with the count starting at 1.
 */
package com.fendalio.yzsw;

public class MyRoleEquipBox {
	public byte GoodsNum = 1;
	public byte WhatGood = 0;
	public byte WhereGood = 0;
	
	public MyRoleEquipBox(){
		GoodsNum = 1;
	}
}
