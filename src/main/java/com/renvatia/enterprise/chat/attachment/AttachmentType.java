/*
 * Numeric type codes written into and read from each custom attachment's JSON envelope.
 */
package com.renvatia.enterprise.chat.attachment;

/**
 * 附件类型
 */
public interface AttachmentType {

    /**
     * 暂保留
     */
    int TYPE_RESERVED = 3;

    int TYPE_POSITION = 2;

    int TYPE_JOB = 1;

    int TYPE_INTERVIEW = 4;

}
