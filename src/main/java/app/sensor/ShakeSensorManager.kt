/*
 * Registers itself for accelerometer events as soon as it is constructed. It samples at most once
 * every 50 ms and estimates a shake speed from how much the acceleration changed since the
 * previous sample. When that speed reaches the threshold, it runs onShakeCallback on the main
 * dispatcher. The busy flag then blocks further triggers until one second after the callback
 * returns.
 */
package app.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.sqrt

/**
 * 晃动传感器管理器，监听手机晃动
 */
class ShakeSensorManager(private val context: Context) : SensorEventListener {

    private var sensorManager: SensorManager? = null
    private var sensor: Sensor? = null
    //上次检测的时间
    private var lastShakeTime: Long = 0
    //上次检测时，三个方向上的加速度值
    private var lastX: Float = 0f
    private var lastY: Float = 0f
    private var lastZ: Float = 0f

    /**
     * Invoked on Dispatchers.Main. If it is null, a detected shake still sets busy for one second.
     */
    var onShakeCallback: (() -> Unit)? = null
    
    // 防抖标志，防止短时间内重复触发
    var busy = false

    init {
        registerSensor()
    }

    fun registerSensor() {
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        //使用加速度传感器
        sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // If the device has no accelerometer, sensor stays null and no listener is registered, so
        // onSensorChanged never fires.
        sensor?.also { sensor ->
            sensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    override fun onSensorChanged(event: SensorEvent) {
        //当前的时间
        val currentTime = System.currentTimeMillis()
        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            //需要检测的时间间隔
            val timeInterval = currentTime - lastShakeTime
            //这里设置的是50ms，如果两次传感器改变间隔不到50ms，直接return
            if (timeInterval < 50) {
                return
            }
            //更新最后一次时间
            lastShakeTime = currentTime
            //根据传感器原理可以知道各个方向上的明确值
            val valX = event.values[0]
            val valY = event.values[1]
            val valZ = event.values[2]
            val deltaX = valX - lastX
            val deltaY = valY - lastY
            val deltaZ = valZ - lastZ
            //保存本次的值，用于下次计算差值
            lastX = valX
            lastY = valY
            lastZ = valZ
            // The change magnitude is divided by the elapsed milliseconds and scaled by 10000. For
            // example, a change of 25 over 50 ms gives 25 / 50 * 10000 = 5000, which just reaches
            // the threshold, while a change of 5 over 50 ms gives 1000.
            val velocity = sqrt((deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ).toDouble()).toFloat() /
                    timeInterval * 10000

            if (velocity >= 5000) {
                //判断防抖标志，避免触发多余事件
                if (busy) {
                    return
                }
                Log.i("ShakeSensorManager","onSensorChanged, ($valX, $valY, $valZ)")
                // busy is set inside the launched block and cleared one second after the callback
                // returns, so shakes during that window are dropped.
                GlobalScope.launch(Dispatchers.Main) {
                    busy = true
                    onShakeCallback?.invoke()
                    delay(1000)
                    //事件处理完毕后将阻塞标志位重置
                    busy = false
                }
            }
        }
    }
}
