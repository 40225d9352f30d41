/*
 * Stand-in for com.danikula:videocache, which no registry serves: the players ask it for a url to
 * play. A file already fetched whole is played from the cache folder; otherwise the url is played
 * as it is while a background copy fills the cache for the next time.
 */
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import com.danikula.videocache.file.FileNameGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

public class HttpProxyCacheServer {
    private final File cacheRoot;
    private final FileNameGenerator fileNameGenerator;
    private final Set<String> fetching = new HashSet<>();

    private HttpProxyCacheServer(File cacheRoot, FileNameGenerator fileNameGenerator) {
        this.cacheRoot = cacheRoot;
        this.fileNameGenerator = fileNameGenerator;
    }

    /**
     * In this stub an uncached url comes back unchanged while a background thread copies it into
     * the cache; the real library returns a local proxy address instead.
     */
    public String getProxyUrl(String url) {
        File cached = new File(cacheRoot, fileNameGenerator.generate(url));
        if (cached.isFile() && cached.length() > 0) {
            return Uri.fromFile(cached).toString();
        }
        if (url.startsWith("http")) {
            fetch(url, cached);
        }
        return url;
    }

    private void fetch(String url, File target) {
        synchronized (fetching) {
            if (!fetching.add(url)) {
                return;
            }
        }
        new Thread(() -> {
            File part = new File(target.getPath() + ".download");
            try {
                cacheRoot.mkdirs();
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
                    in.transferTo(out);
                }
                part.renameTo(target);
            } catch (Exception e) {
                part.delete();
            } finally {
                synchronized (fetching) {
                    fetching.remove(url);
                }
            }
        }).start();
    }

    public static final class Builder {
        private File cacheRoot;
        /**
         * Cache files are named by the hex hashCode of the url here; the real library's default is
         * an MD5 name.
         */
        private FileNameGenerator fileNameGenerator = url -> Integer.toHexString(url.hashCode());

        public Builder(Context context) {
            cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            cacheRoot = file;
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator generator) {
            fileNameGenerator = generator;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheRoot, fileNameGenerator);
        }
    }
}
