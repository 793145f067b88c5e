/*
 * Holds one advert response: bid price, advert id, bids, error code and a list of
 * AdvertisingEntity items. The list starts empty, and the add and remove helpers act on whichever
 * list is set at the time.
 */
package com.app.wall.advert.bean;

import java.util.ArrayList;
import java.util.List;

public class AdvertBasis {

	/**
	 * 虚拟货币比例
	 */
	private int bidprice;

	/**
	 * 广告Id与广告跳转类型Id返回
	 */
	private String adverId;

	private int bids;

	/**
	 * 返回码
	 */
	private int error_code;

	/**
	 * 广告实体类
	 */
	private List<AdvertisingEntity> advertisingEntitys = new ArrayList<AdvertisingEntity>();

	public String getAdverId() {
		return adverId;
	}

	public void setAdverId(String adverId) {
		this.adverId = adverId;
	}

	public int getBids() {
		return bids;
	}

	public void setBids(int bids) {
		this.bids = bids;
	}

	public int getError_code() {
		return error_code;
	}

	public void setError_code(int error_code) {
		this.error_code = error_code;
	}

	public int getBidprice() {
		return bidprice;
	}

	public void setBidprice(int bidprice) {
		this.bidprice = bidprice;
	}

	public List<AdvertisingEntity> getAdvertisingEntitys() {
		return advertisingEntitys;
	}

	public void setAdvertisingEntitys(
			List<AdvertisingEntity> advertisingEntitys) {
		// Keeps the given list itself, so later add or remove calls change the caller's list.
		this.advertisingEntitys = advertisingEntitys;
	}

	public void rmAderListEntity(AdvertisingEntity advertisingEntity) {
		this.advertisingEntitys.remove(advertisingEntity);
	}

	/**
	 * Removes by position and shifts later items down; an index outside the list throws
	 * IndexOutOfBoundsException, while the overload above removes only the first equal item.
	 */
	public void rmAderListEntity(int index) {
		this.advertisingEntitys.remove(index);
	}

	public void addAderListEntity(AdvertisingEntity advertisingEntity) {
		this.advertisingEntitys.add(advertisingEntity);
	}
}
