package com.soldador.soldador_server.core;

/**
 * 描述：中转站管理器
 */
public interface IYXTransferCache {
	
	/** 将值放到中转站里面 */
	public void putTransferData(Object flagKey,Object obj);

	/** 取出中转站里的值，不删除 */
	public Object getTransferData(Object flagKey);

	/**  移除中转站里对应的key值，删除被移除的值 */
	public Object removeTransferData(Object flagKey);

}
