/*
 * Holds objects in a HashMap so one caller can store data under a key and another can fetch or
 * remove it; a null key makes get and remove return null.
 */
package com.soldador.soldador_server.core.impl;

import com.soldador.soldador_server.core.IYXTransferCache;

import java.util.HashMap;

public class TYXTransferCache implements IYXTransferCache {

	private HashMap<Object, Object> cache;
	
	public TYXTransferCache() {
		cache = new HashMap<Object, Object>();
	}

	@Override
	public void putTransferData(Object key, Object data) {
		// A null value is not stored, so put(k, null) leaves any earlier entry for k in place.
		if(null != key && null != data){
			cache.put(key, data);
		}
	}

	@Override
	public Object getTransferData(Object key) {
		if(null != key){
			return cache.get(key);			
		}else{
			return null;
		}
	}

	@Override
	public Object removeTransferData(Object key) {
		if(null != key){
			return cache.remove(key);			
		}else{
			return null;
		}
	}

	
	
}
