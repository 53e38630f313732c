/*
 * Plain holder of a video's title, ID, duration, size and file path.
 */
package com.zenverio.qumei.domain;

public class VideoEntity {




    /**
     * 标题
     */
    public String title;

    public int ID;

    /**
     * 时间大小
     */
    public int duration;

    /**
     * 文件大小
     */
    public int size;

    /**
     * 文件路径
     */
    public String filePath;


}
