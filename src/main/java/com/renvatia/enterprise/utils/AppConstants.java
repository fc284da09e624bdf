/*
 * Shared constants: integer values one to seven, Chinese labels for screen titles, tabs and
 * statuses, two error messages, and key strings for Intent extras and actions.
 */
package com.renvatia.enterprise.utils;

/*
 *常量类
 */
public interface AppConstants {
	
	int VALUE_ONE = 1;
	int VALUE_TWO = 2;
	int VALUE_THREE = 3;
	int VALUE_FOUR = 4;
	int VALUE_FIVE = 5;
	int VALUE_SIX = 6;
	int VALUE_SEVEN = 7;

	//专业
	String TEXT_SELECT_MAJOR = "选择专业";
	//城市
	String TEXT_SELECT_CITY = "选择城市";
	//合作院校
	String TEXT_PARTNER_SCHOOLS = "合作院校";
	String TEXT_NEWS = "习成资讯";
	String TEXT_TALENT_TRAINING = "人才培养";
	//全职职位
	String TEXT_FULL_TIME_JOB = "全职职位";
	String TEXT_MENTOR_JOB = "导师职位";
	//兼职职位
	String TEXT_PART_TIME_JOB = "兼职职位";
	//实习职位
	String TEXT_INTERNSHIP_JOB = "实习职位";
	//已查看
	String TEXT_VIEWED = "已查看";
	//已下线
	String TEXT_OFFLINE = "已下线";
	//招聘中
	String TEXT_RECRUITING = "招聘中";
	//待处理
	String TEXT_PENDING = "待处理";
	//已过滤
	String TEXT_FILTERED = "已过滤";
	//已面试
	String TEXT_INTERVIEWED = "已面试";
	//已录用
	String TEXT_HIRED = "已录用";
	//待定
	String TEXT_UNDECIDED = "待定";
	//不合适
	String TEXT_UNSUITABLE = "不合适";

	//已过期
	String TEXT_EXPIRED = "已过期";
	//导师需求
	String TEXT_MENTOR_DEMAND = "导师需求";

	/**
	 * Texts for a server error and for an unavailable network, each asking the user to retry
	 * later.
	 */
	String TEXT_SERVER_ERROR = "服务器异常，请稍后重试";

	String TEXT_NETWORK_UNAVAILABLE = "网络不可用，请检查网络后重试";

	//感兴趣
	String TEXT_INTERESTED = "感兴趣";

	
	String EXTRA_VISIBLE = "Visible";
	
	String ACTION_CANCEL = "CANCEL";
	String ACTION_OK = "OK";
	
	
	String EXTRA_ZXING_CONFIG = "zxingConfig";
	/**
	 * Extra keys are case-sensitive: this one is "TITLE", while
	 * ActivityStackManager.startActivityWithTitle writes its title under "title".
	 */
	String EXTRA_TITLE = "TITLE";
	String EXTRA_EDIT_INFO = "editInfo";
	String EXTRA_ACTIVITY_TYPE = "activityType";
	String EXTRA_ITYPE = "itype";
	String EXTRA_ADDRESS_DESCRIBE = "address_describe";
	//地址结果
	String EXTRA_RESULT_ADDRESS = "result_address";

	String EXTRA_RAND_TAG = "RANDTAG";




}
