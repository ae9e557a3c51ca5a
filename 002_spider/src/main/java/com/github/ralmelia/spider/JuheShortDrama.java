package com.github.ralmelia.spider;

import com.github.ralmelia.crawler.Spider;
import com.github.ralmelia.spider.merge.util.FileUtil;
import java.util.HashMap;
import java.util.List;

public class JuheShortDrama extends Spider {

    private final static String key = FileUtil.xorDecode(new byte[]{}, new byte[]{});
    private static final HashMap cache = new HashMap<>();
    // Default entries, copied into each instance's config
    private static final HashMap replacements;
    private List<Platform> platforms;
    private HashMap config = new HashMap<>(replacements);
    private String token = "";

    static {
        // Character mapping: each char of str maps to the char at the same index of out
        String str = FileUtil.xorDecode(new byte[]{},new byte[]{});
        String out = FileUtil.xorDecode(new byte[]{},new byte[]{});
        for (int i = 0; i < str.length(); i++) {
            cache.put(str.charAt(i), out.charAt(i));
        }
        replacements = new HashMap<>();
        replacements.put(FileUtil.xorDecode(new byte[]{},new byte[]{}), FileUtil.xorDecode(new byte[]{},new byte[]{}));
        replacements.put(FileUtil.xorDecode(new byte[]{},new byte[]{}), FileUtil.xorDecode(new byte[]{},new byte[]{}));
        replacements.put(FileUtil.xorDecode(new byte[]{},new byte[]{}), FileUtil.xorDecode(new byte[]{},new byte[]{}));
        replacements.put(FileUtil.xorDecode(new byte[]{},new byte[]{}), FileUtil.xorDecode(new byte[]{},new byte[]{}));
        replacements.put(FileUtil.xorDecode(new byte[]{},new byte[]{}), FileUtil.xorDecode(new byte[]{},new byte[]{}));
        replacements.put(FileUtil.xorDecode(new byte[]{},new byte[]{}), FileUtil.xorDecode(new byte[]{},new byte[]{}));
        replacements.put(FileUtil.xorDecode(new byte[]{},new byte[]{}), FileUtil.xorDecode(new byte[]{},new byte[]{}));
        replacements.put(FileUtil.xorDecode(new byte[]{},new byte[]{}), FileUtil.xorDecode(new byte[]{},new byte[]{}));
        replacements.put(FileUtil.xorDecode(new byte[]{},new byte[]{}), FileUtil.xorDecode(new byte[]{},new byte[]{}));
        replacements.put(FileUtil.xorDecode(new byte[]{},new byte[]{}), FileUtil.xorDecode(new byte[]{},new byte[]{}));
        replacements.put(FileUtil.xorDecode(new byte[]{},new byte[]{}), FileUtil.xorDecode(new byte[]{},new byte[]{}));
        replacements.put(FileUtil.xorDecode(new byte[]{},new byte[]{}), FileUtil.xorDecode(new byte[]{},new byte[]{}));
        replacements.put(FileUtil.xorDecode(new byte[]{},new byte[]{}), FileUtil.xorDecode(new byte[]{},new byte[]{}));
    }
}
