package app.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.norrara.solitaire.GameApp;

import java.io.File;

/**
 * OpenGL ES 2 helpers: the identity matrix, shader compilation and textures from bitmaps, files
 * and drawable resources. Each returns 0 where there is nothing to load or GL refuses.
 */
public final class GlUtil {

    public static final float[] IDENTITY = {
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f,
    };

    private GlUtil() {
    }

    /** The compiled shader, or 0 when compilation fails. */
    public static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /** A texture of the bitmap, or 0 for no bitmap; recycle frees a bitmap used only for this. */
    public static int createTexture(Bitmap bitmap, boolean recycle) {
        if (bitmap == null) {
            return 0;
        }
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        if (recycle) {
            bitmap.recycle();
        }
        return textures[0];
    }

    /** A texture of the image file, or 0 for no path or no readable file. */
    public static int loadTextureFile(String path) {
        if (path == null || !new File(path).isFile()) {
            return 0;
        }
        return createTexture(BitmapFactory.decodeFile(path), true);
    }

    /** A texture of the drawable resource, or 0 for no resource or one that does not decode. */
    public static int loadTextureResource(int resId) {
        if (resId == 0) {
            return 0;
        }
        return createTexture(BitmapFactory.decodeResource(GameApp.instance.getResources(), resId), true);
    }
}
