package com.zenverio.qumei.http;

/**
 * 版本信息
 */
public class VersionInfo {
}
