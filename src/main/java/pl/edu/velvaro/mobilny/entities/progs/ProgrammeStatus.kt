package pl.edu.velvaro.mobilny.entities.progs

import u1.w_2

/**
 * Each constant maps to the snake_case string in its annotation, so renaming a constant does not
 * change the expected wire value.
 */
enum class ProgrammeStatus {
    @w_2("active") ACTIVE,
    @w_2("cancelled") CANCELLED,
    @w_2("graduated_end_of_study") GRADUATED_END_OF_STUDY,
    @w_2("graduated_before_diploma") GRADUATED_BEFORE_DIPLOMA,
    @w_2("graduated_diploma") GRADUATED_DIPLOMA
}
