package com.valtaza.customerplatform.util;

/**
 * The name UpdateHelper uses for UriUtils.
 */
public class UriUtil extends UriUtils {
}
