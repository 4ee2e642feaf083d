// Stand-in for the okgo 3.x HTTP library: state of a file download (fraction runs 0..1).
package com.lzy.okgo.model;

import java.io.Serializable;

public class Progress {
    public static final int NONE = 0, LOADING = 2, PAUSE = 3, ERROR = 4, FINISH = 5;

    public String tag;
    public String url;
    public String folder;
    public String fileName;
    public String filePath;
    public float fraction;
    public long totalSize = -1;
    public long currentSize;
    public int status = NONE;
    public int priority;
    public Serializable extra1;
    public Throwable exception;
}
