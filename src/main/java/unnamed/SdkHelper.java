package unnamed;

import com.alibaba.fastjson.parser.ParserConfig;

/** Set up once by EsscSDK.init: the JSON the H5 pages hand over is parsed without autoType. */
public final class SdkHelper {
    private SdkHelper() {
    }

    public static void init() {
        ParserConfig.getGlobalInstance().setSafeMode(true);
    }
}
