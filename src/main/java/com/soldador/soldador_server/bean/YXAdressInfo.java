package com.soldador.soldador_server.bean;

/**
 * 地址信息: an address search result. The search screen only declares a list of these (its
 * results are the map search's own PoiInfo items), so the class has no members.
 */
public class YXAdressInfo {
}
