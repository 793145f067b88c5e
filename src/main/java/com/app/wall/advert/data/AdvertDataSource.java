/*
 * Holds the wall's ads in one process-wide instance, created on first request under a lock.
 * getAdverts hands out the live list, setAdverts appends to it and cleanAdvers empties it.
 */
package com.app.wall.advert.data;

import com.app.wall.advert.bean.AdvertisingEntity;

import java.util.ArrayList;
import java.util.List;

/** The ads that the wall shows; one list, which the wall's adapter holds. */
public class AdvertDataSource {
	private static AdvertDataSource instance;
	private final List<AdvertisingEntity> adverts = new ArrayList<AdvertisingEntity>();

	public static synchronized AdvertDataSource getAdverDataSource() {
		if (instance == null) {
			instance = new AdvertDataSource();
		}
		return instance;
	}

	public List<AdvertisingEntity> getAdverts() {
		return adverts;
	}

	/**
	 * Appends rather than replaces, so call cleanAdvers first to swap the contents.
	 */
	public void setAdverts(List<AdvertisingEntity> adverts) {
		this.adverts.addAll(adverts);
	}

	public void cleanAdvers() {
		adverts.clear();
	}
}
