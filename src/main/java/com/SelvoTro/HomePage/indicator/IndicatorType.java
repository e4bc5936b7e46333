package com.SelvoTro.HomePage.indicator;

// RoundPoint: 导航为圆点, TabWithText: 导航为文本, TabWithIcon: 导航为图标, TabWithIconAndText: 导航为文字图标
public enum IndicatorType
{
	/**
	 * Any switch over this type must handle all four values.
	 */
	RoundPoint,
	TabWithText,
	TabWithIcon,
	TabWithIconAndText
};
