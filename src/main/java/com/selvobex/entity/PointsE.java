package com.selvobex.entity;

import com.selvobex.dao.Points;
import java.util.List;

/**
 * 知识点列表
 */
public class PointsE extends BaseBean<List<Points>> {
}
