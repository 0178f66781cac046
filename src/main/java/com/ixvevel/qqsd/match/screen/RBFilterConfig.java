/*
 * Holds the in-play filter settings and one shared instance of them. getInstance returns the
 * shared object, createInstanceClone gives an editable copy, and setRbconfig swaps in a new
 * object. Code holding an earlier getInstance result keeps the old object. Every field is a
 * primitive, so the shallow clone is fully independent of the original.
 */
package com.ixvevel.qqsd.match.screen;

/**
 * 滚球筛选配置：进球情况(无进球、一方进球、双方进球)、比赛时间范围、大球水位下限。
 * 筛选页改的是 createInstanceClone() 得到的副本，保存时用 setRbconfig 替换共用配置。
 */
public class RBFilterConfig implements Cloneable {

    public static final int DEFAULT_MIN_TIME = 0;
    public static final int DEFAULT_MAX_TIME = 90;
    public static final float DEFAULT_RATE_LEVEL = 0;

    /**
     * Starts at the defaults, because the constructor calls reset.
     */
    private static RBFilterConfig rbconfig = new RBFilterConfig();

    private boolean noBallIn;
    private boolean oneSideBallIn;
    private boolean bothBallIn;
    private int minTime;
    private int maxTime;
    private float rateLevel;

    public RBFilterConfig() {
        reset();
    }

    public static RBFilterConfig getInstance() {
        return rbconfig;
    }

    public static RBFilterConfig createInstanceClone() {
        return rbconfig.clone();
    }

    public static void setRbconfig(RBFilterConfig config) {
        rbconfig = config;
    }

    /**
     * 恢复缺省：全选、0-90分钟、水位不限
     */
    public void reset() {
        noBallIn = true;
        oneSideBallIn = true;
        bothBallIn = true;
        minTime = DEFAULT_MIN_TIME;
        maxTime = DEFAULT_MAX_TIME;
        rateLevel = DEFAULT_RATE_LEVEL;
    }

    /**
     * True only when all three goal states are on and the time and rate equal their defaults. The
     * float is compared exactly, which holds after reset because the same constant is assigned.
     */
    public boolean isDefaultConfig() {
        return isAllSelect() && minTime == DEFAULT_MIN_TIME && maxTime == DEFAULT_MAX_TIME
                && rateLevel == DEFAULT_RATE_LEVEL;
    }

    public boolean isAllSelect() {
        return noBallIn && oneSideBallIn && bothBallIn;
    }

    public boolean isNoBallIn() {
        return noBallIn;
    }

    public void setNoBallIn(boolean noBallIn) {
        this.noBallIn = noBallIn;
    }

    public boolean isOneSideBallIn() {
        return oneSideBallIn;
    }

    public void setOneSideBallIn(boolean oneSideBallIn) {
        this.oneSideBallIn = oneSideBallIn;
    }

    public boolean isBothBallIn() {
        return bothBallIn;
    }

    public void setBothBallIn(boolean bothBallIn) {
        this.bothBallIn = bothBallIn;
    }

    public int getMinTime() {
        return minTime;
    }

    public void setMinTime(int minTime) {
        this.minTime = minTime;
    }

    public int getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    public float getRateLevel() {
        return rateLevel;
    }

    public void setRateLevel(float rateLevel) {
        this.rateLevel = rateLevel;
    }

    /**
     * The class implements Cloneable, so the catch branch is not reached; it only turns the
     * checked exception into an unchecked one.
     */
    @Override
    protected RBFilterConfig clone() {
        try {
            return (RBFilterConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
