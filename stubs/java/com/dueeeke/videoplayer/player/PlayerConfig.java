// Stand-in for DKPlayer 2.x's PlayerConfig (video player, not served on Maven Central): the
// options the app turns on; the stand-in player only keeps them.
package com.dueeeke.videoplayer.player;

public class PlayerConfig {

    public final boolean autoRotate;
    public final boolean savingProgress;
    public final boolean disableAudioFocus;

    private PlayerConfig(Builder builder) {
        autoRotate = builder.autoRotate;
        savingProgress = builder.savingProgress;
        disableAudioFocus = builder.disableAudioFocus;
    }

    public static class Builder {
        private boolean autoRotate;
        private boolean savingProgress;
        private boolean disableAudioFocus;

        public Builder autoRotate() {
            autoRotate = true;
            return this;
        }

        public Builder savingProgress() {
            savingProgress = true;
            return this;
        }

        public Builder disableAudioFocus() {
            disableAudioFocus = true;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
