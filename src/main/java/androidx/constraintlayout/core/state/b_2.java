package androidx.constraintlayout.core.state;

import app.model.container.ResponseContainer;

import rx.functions.Func1;

/**
 * The project's step of the attention list (the package is the one HomeAttentionFragment names):
 * mode 14 takes the followed entries out of the response.
 */
public final class b_2 implements Func1 {
    public final int mode;

    public b_2(int mode) {
        this.mode = mode;
    }

    @Override
    public Object call(Object response) {
        return ((ResponseContainer) response).data;
    }
}
