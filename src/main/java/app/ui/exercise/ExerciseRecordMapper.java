/*
 * A stateless RxJava mapping step that receives a DayPlan, runs ItemClickListener.resolveYogaObjs
 * on it and emits the same instance downstream.
 */
package app.ui.exercise;

import com.privovel.yoga.mvp.ui.fragment.ItemClickListener;

import app.model.DayPlan;

import io.reactivex.functions.Function;

public final class ExerciseRecordMapper implements Function {
    /**
     * The class holds no state, so this one shared mapper can serve every stream.
     */
    public static final ExerciseRecordMapper INSTANCE = new ExerciseRecordMapper();

    private ExerciseRecordMapper() {
    }

    @Override
    public final Object apply(Object v) throws Exception {
        // Because the Function is raw, any non-DayPlan value reaching the mapper fails here with a
        // ClassCastException.
        DayPlan plan = (DayPlan) v;
        ItemClickListener.resolveYogaObjs(plan);
        return plan;
    }
}
