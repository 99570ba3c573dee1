package com.zenronex.imagetransport;

/**
 * 图传统一接口
 *
 */
public interface IImageTransmission {

	/**
	 * 设置networkid
	 * @param id 要设置的networkid
	 * @return 设置结果码
	 */
	public int setNetWorkId(String id);
}
