/*
 * Draws one textured rectangle with OpenGL ES 2.0, placed and sized in pixels inside a viewport,
 * with an opacity and a squeeze or mirror along either axis. Each draw first loads the texture if
 * none is set. It then rebuilds the quad's corners in clip space from the view size and rotations,
 * turns the pixel position into a translation matrix, and draws the quad as a four-vertex triangle
 * strip. The shader program it draws with is shared through DragScorer.instance. The nested
 * ShaderProgram compiles and links that shader pair and keeps the attribute and uniform locations
 * that draw feeds.
 */
package com.norrara.solitaire.gl;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import app.graphics.CardView2;
import app.graphics.GlUtil;
import app.game.DragScorer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GLImageView extends CardView2 {
    /**
     * Scratch matrix that each draw overwrites with a translation only.
     */
    public float[] mMVPMatrix = new float[16];
    /**
     * Drawable resource id that draw loads whenever mTexture is 0.
     */
    public int mResource = 0;
    /**
     * GL texture name; 0 means none yet and makes the next draw load mResource.
     */
    public int mTexture = 0;
    /**
     * Full-viewport quad in strip order: bottom-left, bottom-right, top-left, top-right. Here only
     * its length is used, to size mCubeBuffer; setCube writes the real corners.
     */
    public static final float CUBE[] = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };
    /**
     * Texture coordinates in the same vertex order, with v 0 on the top edge and v 1 on the
     * bottom, so the image's first row shows at the top.
     */
    public static final float TEXTURE[] = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
    };
    /**
     * Direct buffers in native byte order, at 4 bytes per float, as glVertexAttribPointer and
     * glUniformMatrix4fv read them.
     */
    public FloatBuffer mCubeBuffer = ByteBuffer.allocateDirect(CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    public FloatBuffer mTextureBuffer = ByteBuffer.allocateDirect(TEXTURE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    public FloatBuffer mMVPBuffer = ByteBuffer.allocateDirect(GlUtil.IDENTITY.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();

    /**
     * Fills the texture and matrix buffers once; put leaves each position at its end, so every GL
     * use below rewinds first.
     */
    public GLImageView() {
        mTextureBuffer.put(TEXTURE);
        mMVPBuffer.put(GlUtil.IDENTITY);
    }

    @Override
    public void draw() {
        if (mTexture == 0) {
            mTexture = GlUtil.loadTextureResource(mResource);
        }
        setCube();
        // Pixels to clip units: x 250 in a 1000-pixel viewport gives dx 0.5, moving the left edge
        // from -1 to -0.5. Y is negated because pixel y grows downward and clip y grows upward, so
        // y 100 in an 800-pixel viewport gives dy -0.25.
        float dx = 2 * (mPosition.x + mTranslationX) / mViewportSize.x;
        float dy = 2 * (-mPosition.y - mTranslationY) / mViewportSize.y;
        // Starts from IDENTITY each time, so translations never pile up across draws.
        Matrix.translateM(mMVPMatrix, 0, GlUtil.IDENTITY, 0, dx, dy, 0);
        ((Buffer) mMVPBuffer).position(0);
        // The buffer is full from the last put; a put without the rewind would throw
        // BufferOverflowException.
        mMVPBuffer.put(mMVPMatrix);
        ((Buffer) mMVPBuffer).position(0);

        // The shader program is shared and created lazily on first use
        DragScorer scorer = DragScorer.instance;
        if (scorer.glProgram == null) {
            scorer.glProgram = new ShaderProgram();
        }
        ShaderProgram shaderProgram = scorer.glProgram;
        GLES20.glUseProgram(shaderProgram.program);
        ((Buffer) mCubeBuffer).position(0);
        // Reads from the buffer's current position, hence the rewind; two floats per vertex,
        // tightly packed with stride 0.
        GLES20.glVertexAttribPointer(shaderProgram.positionLocation, 2, GLES20.GL_FLOAT, false, 0, mCubeBuffer);
        GLES20.glEnableVertexAttribArray(shaderProgram.positionLocation);
        ((Buffer) mTextureBuffer).position(0);
        GLES20.glVertexAttribPointer(shaderProgram.texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, mTextureBuffer);
        GLES20.glEnableVertexAttribArray(shaderProgram.texCoordLocation);
        // Unit 0 here matches the sampler value 0 set just below.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTexture);
        GLES20.glUniform1i(shaderProgram.textureLocation, 0);
        ((Buffer) mMVPBuffer).position(0);
        GLES20.glUniformMatrix4fv(shaderProgram.mvpMatrixLocation, 1, false, mMVPBuffer);
        GLES20.glUniform1f(shaderProgram.opacityLocation, mOpacity);
        // Four strip vertices form the triangles (0,1,2) and (1,2,3), which together cover the
        // rectangle.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Disables the arrays and unbinds the texture so later GL drawing does not inherit this
        // state.
        GLES20.glDisableVertexAttribArray(shaderProgram.positionLocation);
        GLES20.glDisableVertexAttribArray(shaderProgram.texCoordLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    // Builds the quad in clip space, squeezing it along an axis by the rotation around that axis
    private void setCube() {
        // View size in clip units: a 200-pixel view in a 1000-pixel viewport gives ax 0.4, so the
        // right edge is at ax - 1.
        float ax = 2 * mViewSize.x / mViewportSize.x;
        float ay = 2 * mViewSize.y / mViewportSize.y;
        float right = ax - 1;
        float bottom = 1 - ay;
        float left = -1f;
        float top = 1f;
        // The squeeze is linear in the angle. At 90 both edges meet in the middle (for ax 0.4,
        // right = left = -0.8), at 180 they are swapped so the image is mirrored, and 360 restores
        // it. Angles of 0 or less, or above 360, leave the quad unsqueezed.
        if (mRotationX > 0 && mRotationX <= 180) {
            bottom += ay * mRotationX / 180;
            top -= ay * mRotationX / 180;
        } else if (mRotationX > 180 && mRotationX <= 360) {
            // Second half for X: with ay 0.5 at 270, bottom = 1 - 0.25 = 0.75 and top = 0.25 + 0.5
            // = 0.75, so the edges meet again; at 360 they are back at 1 - ay and 1.
            bottom = 1 - ay * (mRotationX - 180) / 180;
            top = ay * (mRotationX - 180) / 180 + (1 - ay);
        }

        if (mRotationY > 0 && mRotationY <= 180) {
            right -= ax * mRotationY / 180;
            left += ax * mRotationY / 180;
        } else if (mRotationY > 180 && mRotationY <= 360) {
            right = ax * (mRotationY - 180) / 180 - 1;
            left = ax - 1 - ax * (mRotationY - 180) / 180;
        }

        // Same vertex order as TEXTURE, so once the rotation swaps a pair of edges, the sampled
        // image is mirrored.
        float[] cube = {
                left, bottom,
                right, bottom,
                left, top,
                right, top,
        };
        ((Buffer) mCubeBuffer).position(0);
        // Exactly eight floats, filling the buffer; draw rewinds it again before GL reads it.
        mCubeBuffer.put(cube);
    }

    @Override
    public void measure(PointF parentSize, PointF viewSize, PointF viewPosition) {
        super.measure(parentSize, viewSize, viewPosition);
    }

    /**
     * Zeroing the texture makes the next draw load the new resource.
     */
    public void setImageResource(int res) {
        mTexture = 0;
        mResource = res;
    }

    /**
     * While this is nonzero, draw uses it and never loads mResource.
     */
    public void setImageTexture(int texture) {
        mTexture = texture;
    }

    public static class ShaderProgram {
        public int program;
        public int positionLocation;
        public int texCoordLocation;
        public int textureLocation;
        public int mvpMatrixLocation;
        public int opacityLocation;
        public ShaderProgram() {
            // aPosition is a vec4 fed only two floats; GL fills z with 0 and w with 1.
            int vertexShader = GlUtil.compileShader(GLES20.GL_VERTEX_SHADER,
                    "attribute vec4 aPosition;\n"
                            + "attribute vec2 aTextureCoordinate;\n"
                            + "varying vec2 vTextureCoordinate;\n"
                            + "uniform mat4 uMVPMatrix;\n"
                            + "void main()\n"
                            + "{\n"
                            + "    gl_Position = uMVPMatrix * aPosition;\n"
                            + "    vTextureCoordinate = aTextureCoordinate;\n"
                            + "}\n");
            int programId = 0;
            // compileShader returning 0 counts as failure, so the fragment shader is compiled only
            // after the vertex shader succeeds.
            if (vertexShader != 0) {
                int fragmentShader = GlUtil.compileShader(GLES20.GL_FRAGMENT_SHADER,
                        "precision mediump float;\n"
                                + "varying vec2 vTextureCoordinate;\n"
                                + "uniform sampler2D uTexture;\n"
                                + "uniform float uOpacity;\n"
                                + "void main()\n"
                                + "{\n"
                                + "    gl_FragColor = texture2D(uTexture,vTextureCoordinate);\n"
                                + "    gl_FragColor.a *= uOpacity;\n"
                                + "}\n");
                if (fragmentShader != 0) {
                    programId = GLES20.glCreateProgram();
                    GLES20.glAttachShader(programId, vertexShader);
                    GLES20.glAttachShader(programId, fragmentShader);
                    GLES20.glLinkProgram(programId);
                    // Deleting attached shaders only flags them; the linked program keeps working.
                    GLES20.glDeleteShader(vertexShader);
                    GLES20.glDeleteShader(fragmentShader);
                    int[] status = new int[1];
                    GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, status, 0);
                    // On link failure program is left as 0.
                    if (status[0] <= 0) {
                        Log.e("GLUtils", "link program failed");
                        programId = 0;
                    }
                } else {
                    GLES20.glDeleteShader(vertexShader);
                }
            }
            program = programId;
            // These names must match the shader source strings above, so renaming a shader
            // variable means changing the lookup too.
            positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
            texCoordLocation = GLES20.glGetAttribLocation(program, "aTextureCoordinate");
            textureLocation = GLES20.glGetUniformLocation(program, "uTexture");
            mvpMatrixLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
            opacityLocation = GLES20.glGetUniformLocation(program, "uOpacity");
        }
    }
}
