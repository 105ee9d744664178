/*
 * Stand-in for the aggregation framework's API (the framework is the host program, not part of this project).
 */
package com.quicksdk.entity;

public class OrderInfo {
	private String cpOrderID;
	private String goodsName;
	private String goodsDesc;
	private double amount;
	private int count;
	private String extrasParams;

	public String getCpOrderID() {
		return cpOrderID;
	}

	public void setCpOrderID(String cpOrderID) {
		this.cpOrderID = cpOrderID;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getExtrasParams() {
		return extrasParams;
	}
}
