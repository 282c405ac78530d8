/* Stand-in for XBanner's Transformer (io.github.xiaohaibin:xbanner, not served here): the page-change
   effects; Default is the plain slide. */
package com.stx.xhb.xbanner.transformers;

public enum Transformer {
    Default
}
