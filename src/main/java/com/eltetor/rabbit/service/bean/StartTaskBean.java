package com.eltetor.rabbit.service.bean;

/**
 * 问卷提交的回复 (500 + "任务提交失败" when nothing remains): only code and mess are read.
 */
public class StartTaskBean extends BaseBean {
}
