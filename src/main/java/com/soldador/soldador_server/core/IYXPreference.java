package com.soldador.soldador_server.core;

/**
 * 描述：缓存偏好设置
 */
public interface IYXPreference{
	/**
	 * @Function 作用：保存对应键值对
	 */
	public void saveValue(String flagKey, Object objValue);

	/**
	 * @Function 作用：获得保存的值,没有保存时设定初值
	 */
	public Object getValue(String flagKey, Object defValue);

	/**
	 * @Function 作用：获得保存的值,没有时直接返回，（素数据，不处理）
	 */
	public Object getObjValue(String flagKey);

	/**
	 * @Function 作用：移除保存的对应键值对
	 */
	public void removeValue(String flagKey);

}
