package com.veldeza.cookhouse.entity;

/**
 * Points history of the user (member.point.pointGet): the same rows as PointResponse.
 */
public class HistoryIntegralBean extends PointResponse {
}
