/* Stand-in for com.danikula:videocache (not served): names a cached file after its url. */
package com.danikula.videocache.file;

public interface FileNameGenerator {
    String generate(String url);
}
