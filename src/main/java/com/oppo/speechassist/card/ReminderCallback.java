/*
 * Validator that ReminderCommandHandler registers on the creator's engine; either outcome
 * unregisters it and resumes the engine, except that a ready result skips the resume when the
 * creator is cancelled. Both methods return true.
 */
package com.oppo.speechassist.card;

import com.oppo.speechassist.engine.Validator;

final class ReminderCallback implements Validator {
    final ReminderCommandHandler owner;

    ReminderCallback(ReminderCommandHandler owner) {
        this.owner = owner;
    }

    @Override
    public boolean isReady() {
        owner.creator.engine.removeValidator(this);
        if (!owner.creator.cancelled) {
            owner.creator.engine.resume();
        }
        return true;
    }

    @Override
    public boolean isCancelled() {
        owner.creator.engine.removeValidator(this);
        owner.creator.engine.resume();
        return true;
    }
}
