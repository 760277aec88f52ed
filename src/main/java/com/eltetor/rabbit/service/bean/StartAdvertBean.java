package com.eltetor.rabbit.service.bean;

/**
 * 广告监测提交的回复: only code and mess are read.
 */
public class StartAdvertBean extends BaseBean {
}
