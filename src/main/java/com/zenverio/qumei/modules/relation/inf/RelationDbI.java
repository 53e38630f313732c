package com.zenverio.qumei.modules.relation.inf;

/**
 * 关系数据库操作（由RelationDbHelper实现）
 */
public interface RelationDbI {
}
