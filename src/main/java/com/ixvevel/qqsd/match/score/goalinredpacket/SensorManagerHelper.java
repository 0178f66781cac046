/*
 * Detects shakes from the accelerometer and forwards them through checkTimeDo, set to a 1000 ms
 * wait, to an OnShakeListener. The constructor registers at once at game rate. onSensorChanged
 * samples at most every 50 ms, turns the change in acceleration into a speed and calls checkDo
 * when the speed reaches 5000. stop unregisters, and onDestory also drops the listener.
 */
package com.ixvevel.qqsd.match.score.goalinredpacket;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.utils.limiteddo.CheckTimeDo;

public class SensorManagerHelper implements SensorEventListener {

    private OnShakeListener onShakeListener;
    private Context context;

    private SensorManager sensorManager;
    private Sensor sensor;

    private CheckTimeDo checkTimeDo;

    private float lastX, lastY, lastZ;
    //上次检测时间
    private long lastUpdateTime;
    //传感器信息改变最快的时间（太快取不了传感器信息）
    private static final int UPTATE_INTERVAL_TIME = 50;

    //手机晃动速度峰值
    private static final int SPEED_SHRESHOLD = 5000;

    public SensorManagerHelper(Context context) {
        checkTimeDo = new CheckTimeDo();
        checkTimeDo.setWaitMilliSeconds(1000);
        // The callback calls onShakeListener directly, so a listener must be set before a shake is
        // detected.
        checkTimeDo.setComCallBacks(new IComCallBacks() {
            @Override
            public void call(Object t) {
                onShakeListener.onShake();
            }
        });

        this.context = context;
        start();
    }

    public void setEnable(boolean isEnable) {
        checkTimeDo.setEnable(isEnable);
    }

    /**
     * With no sensor service or no accelerometer, nothing is registered and no events arrive.
     */
    public void start() {
        // 获得传感器管理器
        sensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            // 获得重力传感器
            sensor = sensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

        // 注册
        if (sensor != null) {
            sensorManager.registerListener(this, sensor,
                    sensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    public void onDestory() {
        setOnShakeListener(null);
        stop();
    }

    // 设置接口
    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    // 重力感应器感应获得变化数据
    public void onSensorChanged(SensorEvent event) {


        // 现在检测时间
        long currentUpdateTime = System.currentTimeMillis();
        // 两次检测的时间间隔
        long timeInterval = currentUpdateTime - lastUpdateTime;

        // 判断是否达到了检测时间间隔
        if (timeInterval < UPTATE_INTERVAL_TIME)

            return;


        // 现在的时间变成last时间
        lastUpdateTime = currentUpdateTime;

        // 获得x,y,z坐标
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // 获得x,y,z的变化值
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        // 将现在的坐标变成last坐标
        lastX = x;
        lastY = y;
        lastZ = z;

        // Speed is the length of the change vector per elapsed millisecond, times 10000. Example:
        // a change of 30 over 60 ms gives 30 / 60 * 10000 = 5000, which reaches the threshold. The
        // first event compares against zeros with lastUpdateTime 0, so its interval is the whole
        // epoch time and its speed is near zero.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ
                * deltaZ)
                / timeInterval * 10000;
        // 达到速度阀值，发出提示
        if (speed >= SPEED_SHRESHOLD) {
            checkTimeDo.checkDo();
        }


    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    // 摇晃监听接口
    public interface OnShakeListener {
        public void onShake();
    }
}
