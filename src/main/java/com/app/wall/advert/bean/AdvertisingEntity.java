package com.app.wall.advert.bean;

/** One ad of the wall, as the ad source sends it. */
public class AdvertisingEntity {
}
