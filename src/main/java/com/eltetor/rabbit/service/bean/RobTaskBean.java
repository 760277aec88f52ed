package com.eltetor.rabbit.service.bean;

/**
 * 抢任务的回复 (200 抢到, 300 暂无可抢订单, 500 失败): only code and mess are read.
 */
public class RobTaskBean extends BaseBean {
}
