/*
 * Feedback request that can hold a question with image entries, a list of files, or a single entry
 * with a file id, name and view URL, each through its own constructor.
 */
package com.valtaza.customerplatform.network.request;

import java.io.File;
import java.util.List;

public class RequestFeedBack extends BaseRequest {
    public String custQuestion;
    public String channelCode;

    /**
     * Entries are RequestFeedBack objects, so each one carries its own BaseRequest fields too.
     */
    public List<RequestFeedBack> imageUrl;

    public List<File> files;

    public String fileId;
    public String fileName;
    public String viewUrl;

    public RequestFeedBack(List<File> files)
    {
        this.files = files;
    }

    public RequestFeedBack(String custQuestion, List<RequestFeedBack> imageUrl) {
        this.custQuestion= custQuestion;
        this.imageUrl= imageUrl;
        this.channelCode= "01";
    }



    public RequestFeedBack(String fileId, String fileName, String viewUrl) {
        this.fileId= fileId;
        this.fileName= fileName;
        this.viewUrl= viewUrl;
    }
}
